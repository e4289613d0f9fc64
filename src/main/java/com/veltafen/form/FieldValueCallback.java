/*
 * Stores a returned field value into the adapter's values array at a fixed row and redraws the
 * list.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

/** 字段值回调监听 */
class FieldValueCallback implements ResultCallback {
	private final int position;
FormAdapter3 adapter;
	FieldValueCallback(FormAdapter3 adapter , int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onResult(Object formValue) {
		adapter.values[position] = formValue.toString();
		// This refreshes every visible row so the new value appears.
		adapter.notifyDataSetChanged();
	}
}
