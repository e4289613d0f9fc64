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
        // A null obj (the date picker) stores the row's form value, where the picker left its choice.
        // The list is redrawn so getView shows the new value.
        adapter.values[position] = obj == null ? ((com.veltafen.model.CRM.Form) adapter.getItem(position)).value : obj.toString();
        adapter.notifyDataSetChanged();
    }
}
