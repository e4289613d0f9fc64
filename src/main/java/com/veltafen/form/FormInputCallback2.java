package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.ui.crm.ResultCallback;

/**
 * Stores a date-row result as both the shown text and the value. The date picker passes null and
 * leaves its choice in the row's form value.
 */
class FormInputCallback2 implements ResultCallback {
  final CrmFormAdapter5 adapter;
  private final int position;

  FormInputCallback2(CrmFormAdapter5 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onResult(Object object) {
    CRM.FormValue value = adapter.values.get(position);
    value.displayName = object == null ? ((CRM.Form) adapter.getItem(position)).value : object.toString();
    value.value = value.displayName;
    adapter.notifyDataSetChanged();
  }
}
