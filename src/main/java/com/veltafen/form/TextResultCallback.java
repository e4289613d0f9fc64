package com.veltafen.form;

import com.veltafen.model.CRM;

/**
 * Stores a date result, using the same text for display and submission. The date picker passes
 * null and leaves its choice in the row's form value.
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
        value.displayName = result == null ? ((CRM.Form) adapter.getItem(position)).value : result.toString();
        value.value = value.displayName;
        adapter.notifyDataSetChanged();
    }
}
