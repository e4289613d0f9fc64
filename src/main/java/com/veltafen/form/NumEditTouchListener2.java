package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class NumEditTouchListener2 implements View.OnTouchListener {
	final  FormAdapter11 adapter;
	private final int position;

	NumEditTouchListener2(FormAdapter11 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the EditText still take focus and place the
		// cursor.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.focusPosition = this.position;
		}
		return false;
	}
}
