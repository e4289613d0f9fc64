/*
 * Records its text-area row as the adapter's focused row when a touch ends, so getView refocuses
 * it after redraws.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener3 implements View.OnTouchListener {

    final CrmFormAdapter adapter;
    private final int position;

    TextAreaTouchListener3(CrmFormAdapter crmFormAdapter, int position) {
        adapter = crmFormAdapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            adapter.focusedPosition = position;
        }
        // Returning false lets the EditText still handle the touch.
        return false;
    }

}
