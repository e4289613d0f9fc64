package com.veltafen.form;

import com.veltafen.model.CRM;

/**
 * Stores a date result, using the same text for display and submission. result must not be null,
 * because toString() is called on it.
 */
class TextResultCallback implements com.veltafen.ui.crm.ResultCallback {
    final CrmFormAdapter4 adapter;
    private final int position;

    TextResultCallback(CrmFormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        CRM.FormValue value = adapter.values.get(position);
        value.displayName = result.toString();
        value.value = result.toString();
        adapter.notifyDataSetChanged();
    }
}
