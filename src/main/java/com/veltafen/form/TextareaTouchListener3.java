/*
 * When the finger lifts off a textarea row, records that row as selected so the next redraw gives
 * it focus.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class TextareaTouchListener3 implements View.OnTouchListener {
    final FormAdapter10 adapter;
    private final int position;

    TextareaTouchListener3(FormAdapter10 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //用于记录当前被点击的item
            Object tag = v.getTag();
            // The tag is refreshed on every bind and so beats the position fixed at inflation once
            // the view is recycled; returning false leaves the touch to the EditText.
            adapter.selectedPosition = tag instanceof Integer ? (Integer) tag : this.position;
        }
        return false;
    }
}
