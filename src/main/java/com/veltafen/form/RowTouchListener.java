/*
 * Sets the adapter's focusPosition to this row when a touch is released. Returns false so the
 * touch is not consumed and the view's own handling still runs.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class RowTouchListener implements OnTouchListener {
	final FormAdapter12 adapter;
	private final int position;

	RowTouchListener(FormAdapter12 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.focusPosition = position;
		}
		return false;
	}

}
