/*
 * Stores an edit row's position in the adapter's selectedPosition when a touch lifts, so getView
 * can give that field focus again on rebind. Returning false leaves the event to the EditText's
 * own handling.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

//记录点击的position
class SelectOnTouchListener implements View.OnTouchListener {
    final FormAdapter8 adapter;
    private final int position;

    SelectOnTouchListener(FormAdapter8 formAdapter8, int position) {
        this.adapter = formAdapter8;

        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            adapter.selectedPosition = position;
        }
        return false;
    }
}
