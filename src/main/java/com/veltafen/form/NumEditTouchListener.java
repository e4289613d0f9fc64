/*
 * Works like the edit-row listener, for number fields: when the finger lifts, it stores this row
 * as the adapter's focused position.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class NumEditTouchListener implements View.OnTouchListener {
    final FormAdapter2 adapter;
    private final int position;

    NumEditTouchListener(FormAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            adapter.focusedPosition = position;
        }
        // Returning false keeps the field's own touch handling.
        return false;
    }
}
