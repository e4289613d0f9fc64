/*
 * From a dept-person row, opens SelectOrgActivity with person-selection extras and request code
 * 101. Before launching, it stores the row as the adapter's selected position, so
 * getSelectedPosition reports that row when the result arrives.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OpenOrgSelectClickListener implements View.OnClickListener {
    final CrmFormAdapter4 adapter;
    private final int position;

    OpenOrgSelectClickListener(CrmFormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        intent.putExtra("display", "person");
        intent.putExtra("isRadio", true);
        intent.putExtra("isPerson", true);
        ((Activity) adapter.context).startActivityForResult(intent, 101);
    }
}
