/*
 * Marks a row as focused when its value is clicked and shows a toast with that row number.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

/** 通用点击值监听 */
class ValueClickListener2 implements View.OnClickListener {
	private final int position;
FormAdapter3 adapter;
	ValueClickListener2(FormAdapter3 adapter , int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.focusedPosition = position;
		// The toast reads focusedPosition right after it is set, so it shows this listener's own
		// row.
		Toast.makeText(adapter.context, "点击了value" + adapter.focusedPosition, Toast.LENGTH_SHORT).show();
	}
}
