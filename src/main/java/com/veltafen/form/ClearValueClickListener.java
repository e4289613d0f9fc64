/*
 * Empties one row's entered and shown value when its clear icon is tapped, marks that row in
 * focusPosition and rebinds the list.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;

class ClearValueClickListener implements View.OnClickListener {
	final CrmFormAdapter2 adapter;
	private final int position;

	ClearValueClickListener(CrmFormAdapter2 crmFormAdapter2, int position) {
        this.adapter = crmFormAdapter2;
        this.position = position;
    }

	@Override
	public void onClick(View v) {
		adapter.focusPosition = position;
		CRM.FormValue formValue = adapter.values.get(position);
		// An empty displayName makes getView show a blank cell for this row.
		formValue.displayName = "";
		formValue.value = "";
		adapter.notifyDataSetChanged();
	}
}
