/*
 * Writes a choice made in a radio row's selection dialog into that row's entry in values, then
 * rebinds the list so it shows.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView;
import com.veltafen.ui.crm.ResultCallback;

class SelectResultCallback3 implements ResultCallback {
    private final int position;
    private final FormAdapter9 adapter;

    SelectResultCallback3(FormAdapter9 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        CRM.FormValue fv = adapter.values.get(position);
        if (result != null) {
            if (result instanceof FormView.FormSelect) {
                FormView.FormSelect s = (FormView.FormSelect) result;
                // The shown text comes from the choice's value and the stored one from its
                // parameter.
                fv.displayName = s.value;
                fv.value = s.parameter;
            }
        } else {
            // A null result clears only the stored value; the shown text stays as it was.
            fv.value = "";
        }
        adapter.notifyDataSetChanged();
    }
}
