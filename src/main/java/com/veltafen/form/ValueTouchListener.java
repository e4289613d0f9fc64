/*
 * Used by edit rows. When a touch ends, saves the row as focusPosition so getView can restore
 * focus after a redraw. Returning false leaves the touch to the EditText.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class ValueTouchListener implements View.OnTouchListener {
    final FormAdapter15 adapter;
    private final int position;

    ValueTouchListener(FormAdapter15 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusPosition = position;
        }
        return false;
    }
}
