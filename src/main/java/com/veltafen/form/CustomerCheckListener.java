/*
 * Writes a checkbox click back to the customer at a fixed position, so several customers can be
 * checked at the same time.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.CheckBox;

class CustomerCheckListener implements View.OnClickListener {

	final CustomerAdapter adapter;

	private final int position;
	
	CustomerCheckListener(CustomerAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// When onClick runs, the checkbox has already toggled, so its state is the new choice.
		boolean isChecked = ((CheckBox)v).isChecked();
		adapter.customers.get(position).setChecked(isChecked);
	}

}
