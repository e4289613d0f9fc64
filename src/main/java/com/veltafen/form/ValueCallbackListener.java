package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class ValueCallbackListener implements ResultCallback {
    final FormAdapter adapter;
    private final int position;

    ValueCallbackListener(FormAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {

        // Stores the result's string at position in FormAdapter's values array and redraws. A null
        // result (the date picker) stores the row's form value, where the picker left its choice.
        adapter.values[position] = result == null ? adapter.forms.get(position).value : result.toString();

        adapter.notifyDataSetChanged();
    }
}
