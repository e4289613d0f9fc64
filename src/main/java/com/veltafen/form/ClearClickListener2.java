/*
 * Click handler for a clearable row: it marks the row as the adapter's selected position, blanks
 * that row's stored displayName and value, then redraws the list.
 */
package com.veltafen.form;

import android.view.View;

import com.veltafen.model.CRM;

class ClearClickListener2 implements View.OnClickListener {
    final CrmFormAdapter3 adapter;
    private final int position;

    ClearClickListener2(CrmFormAdapter3 adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        CRM.FormValue fv = adapter.formValues.get(position);
        fv.displayName = "";
        fv.value = "";
        adapter.notifyDataSetChanged();
    }
}
