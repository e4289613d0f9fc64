/*
 * Stores a picked value for one form row as a string in the adapter's values at that position,
 * then calls notifyDataSetChanged so the row rebinds and shows it.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class FormValueCallback2 implements ResultCallback {
  final FormAdapter14 adapter;
  private final int position;

  FormValueCallback2(FormAdapter14 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onResult(Object result) {
    adapter.values[position] = result.toString();
    adapter.notifyDataSetChanged();
  }
}
