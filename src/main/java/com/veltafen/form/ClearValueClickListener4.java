/*
 * Clears one row's stored display name and value when its clear icon is tapped, marks that row as
 * the adapter's selected position, and asks the list to redraw.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;

class ClearValueClickListener4 implements View.OnClickListener {
    final CrmFormAdapter4 adapter;
    private final int position;

    ClearValueClickListener4(CrmFormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        CRM.FormValue value = adapter.values.get(position);
        value.displayName = "";
        value.value = "";
        adapter.notifyDataSetChanged();
    }
}
