/*
 * Handles touches on a single-line edit field: when the finger lifts, it stores the row index as
 * the adapter's focused row, so the next rebind puts focus and the cursor back there.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener5 implements View.OnTouchListener {
    final FormAdapter7 adapter;
    private final int position;

    EditTouchListener5(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusPosition = position;
        }
        // Returning false leaves the touch unconsumed, so the field still handles it itself.
        return false;
    }
}
