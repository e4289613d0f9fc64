/*
 * Records the touched row as the adapter's focusPosition on finger-up, so the next getView gives
 * focus back to that row's EditText.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class FormTouchListener2 implements View.OnTouchListener {
    private final int position;
    final FormAdapter12 adapter;

    FormTouchListener2(FormAdapter12 formAdapter12, int position) {
        this.adapter = formAdapter12;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusPosition = position;
        }
        // Returning false leaves the event unconsumed, so the EditText still handles the touch
        // itself.
        return false;
    }
}
