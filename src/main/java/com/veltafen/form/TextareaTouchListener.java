/*
 * Applies the same touch handling to textarea rows: on ACTION_UP it saves the row's position in
 * selectedPosition, which getView uses to refocus that field. Returning false lets the EditText
 * still handle the touch itself.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

//记录点击的position
class TextareaTouchListener implements View.OnTouchListener {
    final FormAdapter8 adapter;
    private final int position;

    TextareaTouchListener(FormAdapter8 formAdapter8, int position) {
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
