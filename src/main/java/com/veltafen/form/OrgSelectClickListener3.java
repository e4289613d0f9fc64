/*
 * Opens SelectOrgActivity for a department-or-person row, in single-choice person mode with
 * request code 101. The row is first recorded as selectedPosition, because the intent itself
 * carries no row position.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgSelectClickListener3 implements View.OnClickListener {
    final FormAdapter6 adapter;
    private final int position;

    OrgSelectClickListener3(FormAdapter6 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;

        Intent intent = new Intent(adapter.context,SelectOrgActivity.class);
        intent.putExtra("display", "person");
        intent.putExtra("isRadio", true);
        intent.putExtra("isPerson", true);
        ((Activity) adapter.context).startActivityForResult(intent,101);
    }
}
