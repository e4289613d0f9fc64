package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

class ValueSelectListener implements ResultCallback {

    final CrmFormAdapter adapter;
    private final int position;

    ValueSelectListener(CrmFormAdapter crmFormAdapter, int position) {
        adapter = crmFormAdapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        // The date-time picker passes null and leaves its choice in the row's form value; any other
        // result's string form becomes this row's value. The list is redrawn.
        adapter.values[position] = result == null ? adapter.forms.get(position).value : result.toString();
        adapter.notifyDataSetChanged();
    }

}
