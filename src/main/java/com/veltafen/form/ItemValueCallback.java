package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

/**
 * Stores the result's string form at a fixed row and redraws the list. arg must be non-null.
 */
class ItemValueCallback implements ResultCallback {
    final FormAdapter2 adapter;
    private final int position;

    ItemValueCallback(FormAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object arg) {
        adapter.values[position] = arg.toString();
        adapter.notifyDataSetChanged();
    }
}
