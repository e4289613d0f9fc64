/*
 * Stores a picked result as text in the adapter's values for its row, then redraws the list so
 * that getView shows it.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class FormValueListener2 implements ResultCallback{
	private final int position;
	 final FormAdapter13 adapter;
	FormValueListener2(FormAdapter13 adapter, int pos){this.adapter = adapter;this.position = pos;}
	
	@Override
	public void onResult(Object result) {
		adapter.values[position] = result.toString();
		adapter.notifyDataSetChanged();
	}
}
