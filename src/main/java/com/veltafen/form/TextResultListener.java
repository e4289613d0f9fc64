/*
 * Callback for date rows: it stores the result's toString text as both the displayName and the
 * value of its row, then redraws. The result must be non-null, because toString is called on it
 * directly.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.ui.crm.ResultCallback;

class TextResultListener implements ResultCallback {
    final CrmFormAdapter3 adapter;
    private final int position;

    TextResultListener(CrmFormAdapter3 adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        CRM.FormValue fv = adapter.formValues.get(position);
        fv.displayName = result.toString();
        fv.value = result.toString();
        adapter.notifyDataSetChanged();
    }
}
