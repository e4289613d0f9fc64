package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener4 implements View.OnTouchListener {
    private final int position;
    final FormAdapter5 adapter4;

    EditTouchListener4(FormAdapter5 adapter, int position) {
        adapter4 = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Marks this row so getView restores focus to it. Returning false
        // lets the EditText handle the touch.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 抬起
            adapter4.selectedPosition = position;
        }
        return false;
    }
}
