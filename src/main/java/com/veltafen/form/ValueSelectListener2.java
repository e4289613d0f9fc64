package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

/**
 * Receives the value picked for a date row.
 */
class ValueSelectListener2 implements ResultCallback {
    final FormAdapter15 adapter;
    private final int position;

    ValueSelectListener2(FormAdapter15 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object obj) {
        // obj must be non-null. The list is redrawn so getView shows the new value.
        adapter.values[position] = obj.toString();
        adapter.notifyDataSetChanged();
    }
}
