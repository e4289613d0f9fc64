/*
 * Callback that writes a result's string form into FormAdapter12's values at a fixed row, then
 * refreshes the list. A null result throws NullPointerException.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class ValueUpdater implements ResultCallback {
	final FormAdapter12 adapter;
	private final int position;

	ValueUpdater(FormAdapter12 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onResult(Object result) {
		adapter.values[position] = result.toString();
		adapter.notifyDataSetChanged();
	}
}
