/*
 * When a touch on a textarea ends, stores its row in focusPosition so the redraw puts focus and
 * the cursor back there. Returning false keeps normal text editing.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener10 implements View.OnTouchListener {
    final FormAdapter15 adapter;
    private final int position;

    TextAreaTouchListener10(FormAdapter15 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusPosition = position;
        }
        return false;
    }
}
