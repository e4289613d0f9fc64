/*
 * Writes a FormSelect choice into one CrmFormAdapter2 row, its value as the shown text and its
 * parameter as the stored value, then rebinds.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.ui.crm.ResultCallback;

class FormSelectCallback2 implements ResultCallback {
	final CrmFormAdapter2 adapter;
	private final int position;

	FormSelectCallback2(CrmFormAdapter2 crmFormAdapter2, int position) {
        this.adapter = crmFormAdapter2;
        this.position = position;
    }

	@Override
	public void onResult(Object object) {
		CRM.FormValue formValue = adapter.values.get(position);
		// A null result clears only the stored value and leaves displayName on screen; a non-null
		// object that is not a FormSelect changes nothing but still triggers a rebind.
		if (object != null) {
			if (object instanceof FormSelect) {
				FormSelect formSelect = (FormSelect) object;
				formValue.displayName = formSelect.value;
				formValue.value = formSelect.parameter;
			}
		} else {
			formValue.value = "";
		}
		adapter.notifyDataSetChanged();
	}
}
