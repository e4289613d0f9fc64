/*
 * Receives the choice from a dialog-style row and stores it in that row's FormValue: a FormSelect
 * result sets displayName from its value and value from its parameter. The list is refreshed in
 * every case.
 */
package com.veltafen.form;

import com.veltafen.model.CRM.FormValue;
import com.veltafen.model.FormView.FormSelect;
import com.veltafen.ui.crm.ResultCallback;

class FormSelectCallback implements ResultCallback {
    final FormAdapter6 adapter;
    private final int position;

    FormSelectCallback(FormAdapter6 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        FormValue fv = adapter.values.get(position);
        if(result!=null){
            if(result instanceof FormSelect){
                FormSelect formSelect = (FormSelect)result;
                fv.displayName = formSelect.value;
                fv.value = formSelect.parameter;
            }
        }else{
            // A null result clears only the stored value and leaves displayName as it is. A result
            // that is not a FormSelect changes nothing.
            fv.value = "";
        }
        adapter.notifyDataSetChanged();
    }
}
