/*
 * Handles a tap on a row's clear icon: marks the row as focused, blanks both the shown text and
 * the stored value for that row, then makes the adapter rebind all rows so the emptied text shows.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;

class ClearValueClickListener2 implements View.OnClickListener {
    final FormAdapter7 adapter;
    private final int position;

    ClearValueClickListener2(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.focusPosition = position;
        CRM.FormValue value = adapter.values.get(position);
        value.displayName = "";
        value.value = "";
        adapter.notifyDataSetChanged();
    }
}
