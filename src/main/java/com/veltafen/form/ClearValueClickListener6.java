/*
 * Handles a tap on a row's clear icon: it marks that row as selected, empties both the shown text
 * and the stored value, then redraws the list from the values.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;

class ClearValueClickListener6 implements View.OnClickListener {
  final CrmFormAdapter5 adapter;
  private final int position;

  ClearValueClickListener6(CrmFormAdapter5 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    adapter.selectedPosition = position;
    CRM.FormValue value = adapter.values.get(position);
    value.displayName = "";
    value.value = "";
    adapter.notifyDataSetChanged();
  }
}
