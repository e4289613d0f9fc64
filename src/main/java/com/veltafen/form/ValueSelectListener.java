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
        // result must be non-null; its string form becomes this row's value, and the list is
        // redrawn.
        adapter.values[position] = result.toString();
        adapter.notifyDataSetChanged();
    }

}
