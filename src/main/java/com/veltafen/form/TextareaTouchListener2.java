/*
 * Records which textarea row was last touched, so the adapter's next bind gives that field focus
 * again.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextareaTouchListener2 implements View.OnTouchListener {
    private final int position;
    private final FormAdapter9 adapter;

    TextareaTouchListener2(FormAdapter9 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;

        }
        // Returning false lets the EditText handle the touch as usual, so it still takes focus.
        return false;
    }
}
