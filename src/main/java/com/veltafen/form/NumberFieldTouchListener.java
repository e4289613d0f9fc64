/*
 * When a touch on a number field ends, stores the row's position as the adapter's focusedPosition,
 * so the next bind restores focus and caret there. It returns false so the EditText still
 * processes the touch.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class NumberFieldTouchListener implements View.OnTouchListener {

    final FormAdapter4 adapter;
    private final int position;

    NumberFieldTouchListener(FormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        return false;
    }

}
