/*
 * When a touch on the number row ends, records the row as the adapter's focusPosition so getView
 * refocuses it on the next redraw. Returning false lets the EditText handle the touch normally.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class NumEditTouchListener4 implements View.OnTouchListener {
    final FormAdapter15 adapter;
    private final int position;

    NumEditTouchListener4(FormAdapter15 adapter, int position) {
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
