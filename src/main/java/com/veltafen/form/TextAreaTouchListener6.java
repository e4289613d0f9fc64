/*
 * Handles touches on a textarea row: when the finger lifts, it stores the row index as the
 * adapter's focused row, so the next rebind gives that field focus and puts the cursor at the end.
 * Returning false lets the field still handle the touch.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener6 implements View.OnTouchListener {
    final FormAdapter7 adapter;
    private final int position;

    TextAreaTouchListener6(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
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
