package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener4 implements View.OnTouchListener {
    private final int position;
    final FormAdapter5 adapter4;

    TextAreaTouchListener4(FormAdapter5 adapter, int position) {
        adapter4 = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Marks this textarea row for focus restore. Returning false keeps
        // normal touch handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 抬起
            adapter4.selectedPosition = position;
        }
        return false;
    }
}
