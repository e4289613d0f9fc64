package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

/**
 * Remembers which row was last touched so the adapter knows the focused row.
 */
class ActionTouchListener implements View.OnTouchListener {

	final FormAdapter13 adapter;
	private final int value;

	ActionTouchListener(FormAdapter13 adapter, int value) {
		this.adapter = adapter;
		this.value = value;
	}

	public boolean onTouch(View view, MotionEvent event) {
		// Returning false lets the view still handle the touch normally.
		if (event.getAction() == MotionEvent.ACTION_UP)
			this.adapter.focusPosition = this.value;
		return false;
	}

}
