/*
 * For textarea rows, copies the position fixed at inflation into focusedPosition on ACTION_UP, and
 * returns false so the editor's own touch handling, which moves focus and cursor, still runs.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

/**
 * edt获取焦点触摸事件
 */
class TextAreaFocusTouchListener implements View.OnTouchListener {
  final FormAdapter14 adapter;
  private final int position;

  TextAreaFocusTouchListener(FormAdapter14 adapter, int position) {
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
