/*
 * Records the row position as the adapter's focusPosition when a touch ends. Returns false so the
 * view still handles the touch itself, for example focusing or clicking.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class ItemTouchListener implements OnTouchListener {
	final FormAdapter12 adapter;
	private final int position;

	ItemTouchListener(FormAdapter12 adapter, int position) {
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
