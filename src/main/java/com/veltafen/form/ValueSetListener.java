/*
 * Result callback for one form row. It stores the result's text in selectedValues, or the row
 * form's original value when the result is null, then calls notifyDataSetChanged so the list
 * redraws with it.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class ValueSetListener implements ResultCallback {
	private final int position;
	final FormAdapter17 adapter;

	ValueSetListener(FormAdapter17 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onResult(Object result) {
		this.adapter.selectedValues[this.position] = result == null ? this.adapter.forms.get(this.position).value : result.toString();

		this.adapter.notifyDataSetChanged();
	}
}
