/*
 * Records the textarea row's position as the adapter's focusedPosition on ACTION_UP, so the next
 * getView restores focus and caret there. It returns false so the touch still reaches the
 * EditText.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener2 implements View.OnTouchListener {

    final FormAdapter4 adapter;
    private final int position;

    TextAreaTouchListener2(FormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        return false;
    }

}
