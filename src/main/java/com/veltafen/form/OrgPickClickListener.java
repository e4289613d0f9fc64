/*
 * Records the clicked row as the adapter's focusedPosition, then opens SelectOrgActivity for a
 * result with request code 201.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.ui.contacts.SelectOrgActivity;

class OrgPickClickListener implements OnClickListener {

    final FormAdapter2 adapter;
    private final int position;

    OrgPickClickListener(FormAdapter2 formAdapter2, int position) {
        adapter = formAdapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.focusedPosition = position;
        Intent intent = new Intent(adapter.context, SelectOrgActivity.class);
        // The row's type chooses the display extra; "dept-person" also sets isPerson, and any
        // other type sends no extras.
        if ("dept-all".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "all");
        } else if ("dept-onlydept".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "onlydept");
        } else if ("dept-job".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "job");
        } else if ("dept-person".equals(adapter.forms.get(position).type)) {
            intent.putExtra("display", "person");
            intent.putExtra("isPerson", true);
        }
        ((Activity) adapter.context).startActivityForResult(intent, 201);
    }
}
