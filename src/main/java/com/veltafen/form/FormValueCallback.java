package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class FormValueCallback implements ResultCallback {
    private final int position;
    final FormAdapter5 adapter4;

    FormValueCallback(FormAdapter5 adapter, int paramInt) {
        adapter4 = adapter;
        position = paramInt;
    }

    @Override
    public void onResult(Object paramObject) {
        // Stores the result's text for this row, then redraws the list.
        adapter4.values[position] = paramObject.toString();
        adapter4.notifyDataSetChanged();
    }
}
