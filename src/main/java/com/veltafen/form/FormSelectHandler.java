/*
 * Receives a picker result for one row, writes it into that row's value, then redraws the list.
 */
package com.veltafen.form;

import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.ui.crm.ResultCallback;

class FormSelectHandler implements ResultCallback{
    final FormAdapter8 adapter;
    private final int position;

    FormSelectHandler(FormAdapter8 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        FormValue value = adapter.values.get(position);
        // A FormSelect fills both fields. Null clears only the stored value and keeps the shown
        // name. Any other type changes nothing but still redraws.
        if (result != null) {
            if (result instanceof FormSelect) {
                FormSelect select = (FormSelect) result;
                value.displayName = select.value;
                value.value = select.parameter;
            }
        }else{
            value.value = "";
        }
        adapter.notifyDataSetChanged();
    }
}
