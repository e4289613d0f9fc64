/*
 * Stores a value picked for a row in the adapter's values array, then refreshes the list.
 */
package com.veltafen.form;

import com.veltafen.ui.crm.ResultCallback;

// 结果值回调，只要有结果就会通知
class ValueCallback implements ResultCallback {
    final FormAdapter16 adapter;
    private final int position;

    ValueCallback(FormAdapter16 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onResult(Object result) {
        // result must be non-null; its toString becomes the stored text.
        adapter.values[position] = result.toString();
        // Rebinds the rows so the new value shows.
        adapter.notifyDataSetChanged();
    }
}
