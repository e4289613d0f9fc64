/*
 * Opens the organization picker for one department or person row, passing display=person with
 * isRadio and isPerson set to true, and records the row as selected first.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgPickClickListener2 implements View.OnClickListener {

    final FormAdapter10 adapter;
    private final int position;

    OrgPickClickListener2(FormAdapter10 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        // The adapter's context must be an Activity because of the cast below, and the result
        // returns to that activity under request code 101.
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        intent.putExtra("display", "person");
        intent.putExtra("isRadio", true);
        intent.putExtra("isPerson", true);
        ((Activity) adapter.context).startActivityForResult(intent, 101);
    }
}
