package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

/**
 * Stores the result's string form at a fixed row and redraws the list. A null arg (the date
 * picker) stores the row's form value, where the picker left its choice.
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
        adapter.values[position] = arg == null ? adapter.forms.get(position).value : arg.toString();
        adapter.notifyDataSetChanged();
    }
}
