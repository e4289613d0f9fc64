/*
 * Writes the row position into the adapter's focusedPosition when a touch ends; returning false
 * leaves the event unconsumed, so the edit field still receives it as usual.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class NumberFocusTouchListener implements View.OnTouchListener {
  final FormAdapter14 adapter;
  private final int position;

  NumberFocusTouchListener(FormAdapter14 adapter, int position) {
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
