package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class ValueResultCallback implements ResultCallback {
	final FormAdapter11 adapter;
	private final int position;

	ValueResultCallback(FormAdapter11 adapter,int position) {
		this.adapter = adapter;
		this.position = position;
		
	}

	@Override
	public void onResult(Object value) {
		// The date picker passes null and leaves its choice in the row's form value; any other
		// value's string form is stored. The redraw then shows the new text in its row.
		adapter.values[position] = value == null ? adapter.forms.get(position).value : value.toString();
		adapter.notifyDataSetChanged();
	}
}
