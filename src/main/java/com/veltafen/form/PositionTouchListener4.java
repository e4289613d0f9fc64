package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class PositionTouchListener4 implements View.OnTouchListener {
	private final int position;
	final FormAdapter17 adapter;

	PositionTouchListener4(FormAdapter17 paramFormAdapter17, int position) {
		this.adapter = paramFormAdapter17;
		this.position = position;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
			this.adapter.focusIndex = this.position;
		}
		return false;
	}
}
