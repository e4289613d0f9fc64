/*
 * When a touch on a textarea ends, marks its row as the adapter's selected position so the next
 * redraw refocuses that field; returning false leaves normal touch handling to the view.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener8 implements View.OnTouchListener {
    final CrmFormAdapter4 adapter;
    private final int position;

    TextAreaTouchListener8(CrmFormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.selectedPosition = position;
        }
        return false;
    }
}
