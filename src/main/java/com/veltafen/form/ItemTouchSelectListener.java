/*
 * Marks a row as the adapter's focused position when a touch on it ends.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

/** 通用触摸选中行监听 */
class ItemTouchSelectListener implements View.OnTouchListener {
	private final int position;
FormAdapter3 adapter;
	ItemTouchSelectListener(FormAdapter3 adapter , int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Focus changes on release only, not on press or move.
			adapter.focusedPosition = position;
		}
		// Returning false lets the view's own click and focus handling still run.
		return false;
	}
}
