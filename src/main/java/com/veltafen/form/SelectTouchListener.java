/*
 * Sets focusedPosition on a FormAdapter rather than FormAdapter4 when a touch ends. Both branches
 * return false, so the touched view still handles the event normally.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class SelectTouchListener implements View.OnTouchListener {

    final FormAdapter adapter;
    private final int position;

    SelectTouchListener(FormAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
            return false;
        }
        return false;
    }

}
