/*
 * Records the edit-box row last touched so the adapter's redraw can give that row focus again.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener implements View.OnTouchListener {
    final FormAdapter2 adapter;
    private final int position;

    EditTouchListener(FormAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP){
            adapter.focusedPosition = position;
        }
        // Returning false leaves the touch to the EditText itself.
        return false;
    }
}
