/*
 * Callback for radio rows: a FormView.FormSelect result puts its value into the row's displayName
 * and its parameter into value. Any other non-null result changes nothing, and null clears only
 * value, keeping displayName. In every case the list is redrawn.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.model.FormView;
import com.veltafen.ui.crm.ResultCallback;

class SelectResultListener implements ResultCallback {
    final CrmFormAdapter3 adapter;
    private final int position;

    SelectResultListener(CrmFormAdapter3 adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        CRM.FormValue fv = adapter.formValues.get(position);
        if (result!=null) {
            if (result instanceof FormView.FormSelect) {
                FormView.FormSelect fm = (FormView.FormSelect)result;
                fv.displayName = fm.value;
                fv.value = fm.parameter;
            }
        }else{
            fv.value = "";
        }
        adapter.notifyDataSetChanged();
    }
}
