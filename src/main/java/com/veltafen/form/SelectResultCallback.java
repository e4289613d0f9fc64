/*
 * Receives the outcome of a single-choice dialog for one row and updates that row's value, then
 * rebinds every row so the new text shows.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView;
import com.veltafen.ui.crm.ResultCallback;

class SelectResultCallback implements ResultCallback {
    final FormAdapter7 adapter;
    private final int position;

    SelectResultCallback(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        CRM.FormValue value = adapter.values.get(position);
        // A FormSelect puts its value into displayName, which is shown, and its parameter into
        // value, which is stored. A null result clears only the stored value and keeps the old
        // display text. Any other non-null type changes nothing but still causes a rebind.
        if (result != null) {
            if (result instanceof FormView.FormSelect) {
                FormView.FormSelect select = (FormView.FormSelect) result;
                value.displayName = select.value;
                value.value = select.parameter;
            }
        } else {
            value.value = "";
        }
        adapter.notifyDataSetChanged();
    }
}
