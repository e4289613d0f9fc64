package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener4 implements View.OnTouchListener {
    private final int position;
    final FormAdapter5 adapter4;

    EditTouchListener4(FormAdapter5 adapter, int paramInt) {
        adapter4 = adapter;
        position = paramInt;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Marks this row so getView restores focus to it. Returning false
        // lets the EditText handle the touch.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 抬起
            adapter4.selectedPosition = position;
        }
        return false;
    }
}
