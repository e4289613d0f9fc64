/*
 * Touch listener for an edit row: on finger lift it stores the row as the adapter's focus
 * position, which getView uses to refocus that field after redraws.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener11 implements View.OnTouchListener {
	final  FormAdapter11 adapter;
	private final int position;

	EditTouchListener11(FormAdapter11 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false keeps the EditText's normal touch handling.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			adapter.focusPosition = this.position;
		}
		return false;
	}
}
