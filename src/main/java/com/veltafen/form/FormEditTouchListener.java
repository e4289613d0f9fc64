/*
 * Records which plain edit row was touched. On finger lift it copies the row index from the view's
 * tag into the adapter's selectedPosition, and returns false so normal focus and cursor handling
 * still run.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class FormEditTouchListener implements View.OnTouchListener{
    final FormAdapter18 adapter;

    FormEditTouchListener(final FormAdapter18 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.selectedPosition = (Integer) v.getTag();
        }
        return false;
    }
}
