/*
 * Stores a picker result's string form as both the shown and the stored value of one
 * CrmFormAdapter2 row, then rebinds the list.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.ui.crm.ResultCallback;

//选择结果回填
class FormInputCallback implements ResultCallback {
	final CrmFormAdapter2 adapter;
	private final int position;

	FormInputCallback(CrmFormAdapter2 crmFormAdapter2, int position) {
        this.adapter = crmFormAdapter2;
        this.position = position;
    }

	@Override
	public void onResult(Object object) {
		// The result must be non-null, since toString is called on it.
		CRM.FormValue formValue = adapter.values.get(position);
		formValue.displayName = object.toString();
		formValue.value = object.toString();
		adapter.notifyDataSetChanged();
	}

}
