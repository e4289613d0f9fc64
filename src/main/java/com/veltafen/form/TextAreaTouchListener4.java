package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextAreaTouchListener4 implements View.OnTouchListener {
    private final int position;
    final FormAdapter5 adapter4;

    TextAreaTouchListener4(FormAdapter5 adapter, int paramInt) {
        adapter4 = adapter;
        position = paramInt;
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        // Marks this textarea row for focus restore. Returning false keeps
        // normal touch handling.
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // 抬起
            adapter4.selectedPosition = position;
        }
        return false;
    }
}
