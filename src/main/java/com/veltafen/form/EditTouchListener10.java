/*
 * Marks an edit row as the adapter's selected row when a touch on it ends, so the next redraw
 * focuses that field again.
 */
package com.veltafen.form;

import android.view.MotionEvent;
import android.view.View;

class EditTouchListener10 implements View.OnTouchListener {
  final CrmFormAdapter5 adapter;
  private final int position;

  EditTouchListener10(CrmFormAdapter5 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      adapter.selectedPosition = position;
    }
    // Returning false lets the field still handle the touch itself.
    return false;
  }
}
