/*
 * Stores a picker result's string form at a fixed row of values, then calls notifyDataSetChanged
 * so that row rebinds with the new value.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class FormValueCallback implements ResultCallback {
    private final int position;
    final FormAdapter5 adapter4;

    FormValueCallback(FormAdapter5 adapter, int position) {
        adapter4 = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        adapter4.values[position] = result.toString();
        adapter4.notifyDataSetChanged();
    }
}
