/*
 * Opens SelectOrgActivity for a dept row with request code 101, after recording the row as the
 * adapter's selectedPosition. The adapter's context must be an Activity for the cast to succeed.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class DeptClickListener implements View.OnClickListener {
    private final int position;
    final FormAdapter5 adapter4;

    DeptClickListener(FormAdapter5 adapter, int position) {
        adapter4 = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter4.selectedPosition = position;
        //处理SelectOrg
        Intent it = new Intent(adapter4.context, SelectOrgActivity.class);

        // The row type chooses the display extra: dept-all sends all, dept-onlydept sends
        // onlydept, dept-job sends job and dept-person sends person. Any other type starts the
        // picker with no display extra.
        if ("dept-all".equals(adapter4.forms.get(position).type)) {
            it.putExtra("display", "all");
        } else
            if ("dept-onlydept".equals(adapter4.forms.get(position).type)) {
                it.putExtra("display", "onlydept");
            } else
                if ("dept-job".equals(adapter4.forms.get(position).type)) {
                    it.putExtra("display", "job");
                } else
                    if ("dept-person".equals(adapter4.forms.get(position).type)) {
                        it.putExtra("display", "person");
                    }
        ((Activity)adapter4.context).startActivityForResult(it, 101);
    }

}
