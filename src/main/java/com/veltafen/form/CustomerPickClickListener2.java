/*
 * Opens the customer list screen for one form row, recording that row as selected so the returned
 * choice can be tied to it.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.activities.ObjListActivity;

class CustomerPickClickListener2 implements View.OnClickListener {
    final FormAdapter10 adapter;
    private final int position;

    CustomerPickClickListener2(FormAdapter10 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        adapter.selectedPosition = position;

        // The adapter's context must be an Activity because of the cast below, and the result
        // returns to that activity under request code 102.
        Intent intent = new Intent(adapter.context, ObjListActivity.class);
        intent.putExtra("parameter", "customer");
        intent.putExtra("title", "客户");
        intent.putExtra("type", "客户");
        ((Activity) adapter.context).startActivityForResult(intent, 102);
    }
}
