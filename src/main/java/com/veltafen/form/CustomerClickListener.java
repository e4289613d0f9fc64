/*
 * Click handler for a customer-picker row: it records the row as the adapter's selected position,
 * then opens ObjListActivity with customer extras under request code 102. The adapter's context
 * must be an Activity, or the cast fails.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.activities.ObjListActivity;

class CustomerClickListener implements View.OnClickListener {
    final CrmFormAdapter3 adapter;
    private final int position;
    CustomerClickListener(CrmFormAdapter3 adapter, int position){

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        Intent intent = new Intent(adapter.context, ObjListActivity.class);
        intent.putExtra("parameter","customer");
        intent.putExtra("title","客户");
        intent.putExtra("type","客户");
        ((Activity)adapter.context).startActivityForResult(intent, 102);
    }
}
