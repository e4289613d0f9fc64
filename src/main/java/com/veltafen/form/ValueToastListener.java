/*
 * Records the tapped row as the adapter's focus position and shows a short toast with that
 * position.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class ValueToastListener implements View.OnClickListener {

	final FormAdapter13 adapter;
	private final int position;

	ValueToastListener(FormAdapter13 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Set before the toast so that the toast shows this row's position.
		this.adapter.focusPosition = this.position;
		Toast.makeText(this.adapter.context,
				"点击了value" + this.adapter.focusPosition, Toast.LENGTH_SHORT).show();
	}

}
