/*
 * Empties one form row's stored text and value when its clear icon is clicked, marking that row as
 * selected first.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;

class ClearValueClickListener5 implements View.OnClickListener {
    final FormAdapter10 adapter;
    private final int position;

    ClearValueClickListener5(FormAdapter10 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        CRM.FormValue fv = adapter.values.get(position);
        fv.displayName = "";
        fv.value = "";
        // The redraw makes getView reread the emptied displayName, so the row shows blank.
        adapter.notifyDataSetChanged();
    }
}
