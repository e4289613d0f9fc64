/*
 * When the finger lifts, records the touched editable row as the adapter's selectedPosition, so
 * the next getView gives that row focus back. It returns false, so the EditText still handles the
 * touch itself.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

/**
 * 说明：条目可编辑组件的触摸监听器
 */
class FormItemTouchListener implements View.OnTouchListener {
    final FormAdapter6 adapter;
    private final int position;

    FormItemTouchListener(FormAdapter6 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_UP){
            adapter.selectedPosition = position;
        }
        //返回true则不获得焦点，而能获得点击事件
        //返回false不拦截任何事件，
        return false;
    }
}
