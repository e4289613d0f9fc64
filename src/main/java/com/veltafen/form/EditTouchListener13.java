/*
 * Touch handler for a single-line edit row that records its position as the adapter's focused row,
 * so the next getView restores focus there.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener13 implements View.OnTouchListener {
    final FormAdapter16 adapter;
    private final int position;

    EditTouchListener13(FormAdapter16 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        // Returning false leaves the touch unconsumed, so the EditText still takes focus and
        // places the cursor.
        return false;
    }
}
