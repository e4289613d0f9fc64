/*
 * Records which textarea row the user touched so the next rebind of CrmFormAdapter2 restores its
 * focus.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextareaFocusTouchListener implements View.OnTouchListener {
	final CrmFormAdapter2 adapter;
	private final int position;

	TextareaFocusTouchListener(CrmFormAdapter2 crmFormAdapter2, int position) {
        this.adapter = crmFormAdapter2;
        this.position = position;
    }

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Returning false lets the EditText handle the touch itself; only the finger-up event
		// updates focusPosition.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			//选中的是哪一行
			adapter.focusPosition = position;
		}
		return false;
	}
}
