/*
 * Records a row as focused when a touch on it is released.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

/** 通用触摸选中行监听 */
class CellTouchSelectListener implements View.OnTouchListener {
	private final int position;
	FormAdapter3 adapter;

	CellTouchSelectListener(FormAdapter3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only ACTION_UP updates focus, so a touch that never lifts leaves the focus
			// unchanged.
			adapter.focusedPosition = position;
		}
		// Returning false leaves the event unconsumed, so the view still handles it normally.
		return false;
	}
}
