/*
 * Opens the organisation picker for an org row: it records the row as focused, then starts
 * SelectOrgActivity for a result, with a display mode taken from the row's type.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

// 组织机构选择
class OrgClickListener implements View.OnClickListener {
    final FormAdapter16 adapter;
    private final int position;

    OrgClickListener(FormAdapter16 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Recorded before the activity starts, so focusedPosition names this row when the result
        // returns, unless another listener changes it first.
        adapter.focusedPosition = position;
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        // Each of the four known dept- variants maps to a display value; any other dept- type
        // starts the activity with no display extra.
        if ("dept-all".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "all");
        } else if ("dept-onlydept".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "onlydept");
        } else if ("dept-job".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "job");
        } else if ("dept-person".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "person");
        }
        ((Activity) adapter.context).startActivityForResult(intent, 101);
    }
}
