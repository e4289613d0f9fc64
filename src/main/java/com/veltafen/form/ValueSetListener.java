package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class ValueSetListener implements ResultCallback {
	private final int position;
	final FormAdapter17 adapter;

	ValueSetListener(FormAdapter17 paramFormAdapter17, int position) {
		this.adapter = paramFormAdapter17;
		this.position = position;
	}

	public void onResult(Object paramObject) {
		this.adapter.selectedValues[this.position] = paramObject == null ? this.adapter.forms.get(this.position).value : paramObject.toString();

		this.adapter.notifyDataSetChanged();
	}
}
