/*
 * Does the same for numeric edit rows. On ACTION_UP the view's tag, the row index that getView
 * sets, becomes selectedPosition, and returning false leaves the touch to the EditText.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class FormNumEditTouchListener implements View.OnTouchListener{
    final FormAdapter18 adapter;

    FormNumEditTouchListener(final FormAdapter18 adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                adapter.selectedPosition = (Integer) v.getTag();
                break;
        }
        return false;
    }
}
