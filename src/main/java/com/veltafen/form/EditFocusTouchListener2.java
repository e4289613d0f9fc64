/*
 * Records the row position as the adapter's focusedPosition each time a finger lifts, and returns
 * false so the EditText still handles the touch and takes focus itself.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

/**
 * edt获取焦点触摸事件
 */
class EditFocusTouchListener2 implements View.OnTouchListener {
  final FormAdapter14 adapter;
  private final int position;

  EditFocusTouchListener2(FormAdapter14 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    if ((event.getAction() == MotionEvent.ACTION_UP)) {
      adapter.focusedPosition = position;
    }
    return false;
  }
}
