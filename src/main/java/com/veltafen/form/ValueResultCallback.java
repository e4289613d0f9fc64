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
		// value must be non-null. The redraw then shows the new text in its row.
		adapter.values[position] = value.toString();
		adapter.notifyDataSetChanged();
	}
}
