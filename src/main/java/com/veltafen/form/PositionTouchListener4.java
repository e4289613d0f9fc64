/*
 * Touch handler that records its row as the adapter's focusIndex when a touch ends.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class PositionTouchListener4 implements View.OnTouchListener {
	private final int position;
	final FormAdapter17 adapter;

	PositionTouchListener4(FormAdapter17 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.focusIndex = this.position;
		}
		// Returning false leaves the event unconsumed, so the view's normal touch and click
		// handling still runs.
		return false;
	}
}
