/*
 * Takes a picked value, used for date rows, and writes its string form into both displayName and
 * value for one row, then rebinds every row so the new text shows. The result must not be null,
 * because toString would throw a NullPointerException.
 */
package com.veltafen.form;

import com.veltafen.model.CRM;
import com.veltafen.ui.crm.ResultCallback;

class ValueInputCallback implements ResultCallback {
    final FormAdapter7 adapter;
    private final int position;

    ValueInputCallback(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        CRM.FormValue value = (CRM.FormValue) adapter.values.get(position);
        value.displayName = result.toString();
        value.value = result.toString();
        adapter.notifyDataSetChanged();
    }
}
