/*
 * On finger lift, records this numtext row as the adapter's focus position, so redraws give it
 * focus again with the caret at the end.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class NumEditTouchListener3 implements View.OnTouchListener{
	FormAdapter13 adapter;
	private final int position;
	NumEditTouchListener3(FormAdapter13 adapter, int position){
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
