/*
 * Receives a radio row's choice, stores it in that row's FormValue, then redraws the list.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView;

class SelectResultCallback2 implements com.veltafen.ui.crm.ResultCallback {
    final CrmFormAdapter4 adapter;
    private final int position;

    SelectResultCallback2(CrmFormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        CRM.FormValue value = adapter.values.get(position);
        // A FormSelect supplies the shown label (value) and the stored parameter. Any other
        // non-null object changes nothing, and null clears only value, leaving the old displayName
        // on screen.
        if (result != null) {
            if (result instanceof FormView.FormSelect) {
                FormView.FormSelect formSelect = (FormView.FormSelect) result;
                value.displayName = formSelect.value;
                value.value = formSelect.parameter;
            }
        } else {
            value.value = "";
        }
        adapter.notifyDataSetChanged();
    }
}
