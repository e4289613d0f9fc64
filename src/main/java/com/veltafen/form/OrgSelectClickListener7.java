/*
 * Opens SelectOrgActivity for a department-type row. The row becomes the adapter's
 * selectedPosition, and the field type picks a display extra of all, onlydept, job or person; any
 * other type sends no extra. The picker is started for a result with request code 100, so the
 * adapter's context must be an Activity.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgSelectClickListener7 implements View.OnClickListener{
    final FormAdapter18 adapter;
    private final int position;


    OrgSelectClickListener7(final FormAdapter18 adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedPosition = position;
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        if ("href-dept-all".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "all");
        } else if ("href-dept-onlydept".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "onlydept");
        } else if ("href-dept-job".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "job");
        } else if ("href-dept-person".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "person");
        }
        ((Activity) adapter.context).startActivityForResult(intent, 100);
    }
}
