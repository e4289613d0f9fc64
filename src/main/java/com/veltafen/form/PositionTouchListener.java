/*
 * Handles touches for an owner of type FormAdapter: when the finger lifts, it stores the row index
 * in the owner's focusedPosition. Returning false leaves the touch to the view's own handling.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class PositionTouchListener implements View.OnTouchListener {
    final FormAdapter owner;
    private final int position;

    PositionTouchListener(final FormAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.focusedPosition = position;
        }
        return false;
    }
}
