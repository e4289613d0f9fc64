/*
 * Writes a choice-dialog result into one row's value, then redraws the list.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView;
import com.veltafen.ui.crm.ResultCallback;

class FormSelectCallback3 implements ResultCallback {
  final CrmFormAdapter5 adapter;
  private final int position;

  FormSelectCallback3(CrmFormAdapter5 adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onResult(Object object) {
    CRM.FormValue value = adapter.values.get(position);
    // A FormSelect supplies the shown text and the stored parameter. Any other non-null result
    // changes nothing. A null result clears only the stored value and leaves the shown text as it
    // was.
    if (object != null) {
      if (object instanceof FormView.FormSelect) {
        FormView.FormSelect select = (FormView.FormSelect) object;
        value.displayName = select.value;
        value.value = select.parameter;
      }
    } else {
      value.value = "";
    }
    adapter.notifyDataSetChanged();
  }
}
