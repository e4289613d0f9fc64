/*
 * Stores a picker's result as both the shown text and the value of one date row, then redraws so
 * getView shows it.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.ui.crm.ResultCallback;

class TextResultCallback2 implements ResultCallback {

    final FormAdapter10 adapter;
    private final int position;

    TextResultCallback2(FormAdapter10 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {

        CRM.FormValue fv = adapter.values.get(position);

        fv.displayName = result.toString();

        fv.value = result.toString();

        adapter.notifyDataSetChanged();
    }
}
