/*
 * From a text-delect row, opens ObjListActivity with customer extras and request code 102. The row
 * is stored first as the adapter's selected position, so getSelectedPosition reports it when the
 * result comes back. adapter.context must be an Activity, as the cast requires.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.activities.ObjListActivity;

class OpenCustomerListClickListener implements View.OnClickListener {
    final CrmFormAdapter4 adapter;
    private final int position;

    OpenCustomerListClickListener(CrmFormAdapter4 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        Intent intent = new Intent(adapter.context, ObjListActivity.class);
        intent.putExtra("parameter", "customer");
        intent.putExtra("title", "客户");
        intent.putExtra("type", "客户");
        ((Activity) adapter.context).startActivityForResult(intent, 102);
    }
}
