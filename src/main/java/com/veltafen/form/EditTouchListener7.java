/*
 * When a touch on an edit field ends, records its row as the adapter's selected position so the
 * next redraw focuses that field; returning false leaves normal touch handling to the view.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener7 implements View.OnTouchListener {
    final CrmFormAdapter4 adapter;
    private final int position;

    EditTouchListener7(CrmFormAdapter4 adapter, int position) {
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
