/*
 * Records which single-line edit row was last touched, so the adapter's next bind gives that row's
 * field focus again.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener8 implements View.OnTouchListener {
    private final int position;
    private final FormAdapter9 adapter;

    EditTouchListener8(FormAdapter9 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        // Returning false leaves the touch to the EditText itself, so it still takes focus and
        // places the cursor.
        return false;
    }
}
