/*
 * Remembers which edit row the user touched, so getView can give that row focus again, with the
 * caret at the end, after the list redraws its rows.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

/**
 * EditText的onTouch事件: 记录获得焦点的position
 */
class EditTouchListener12 implements View.OnTouchListener{
	FormAdapter13 adapter;
	private final int position;
	EditTouchListener12(FormAdapter13 adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP) {
			adapter.focusPosition = position;
		}
		// Returning false leaves the touch to the EditText itself.
		return false;
	}
}
