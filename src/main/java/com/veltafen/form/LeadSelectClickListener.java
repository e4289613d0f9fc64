/*
 * Handles a tap on a text-delete row: it marks the row as focused and opens ObjListActivity for a
 * result with the lead parameter, title and type. The adapter's context must be an Activity for
 * the cast.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.activities.ObjListActivity;

class LeadSelectClickListener implements View.OnClickListener {
    final FormAdapter7 adapter;
    private final int position;

    LeadSelectClickListener(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Must run before launching, since focusPosition is the only record of which row the
        // picker was opened for.
        adapter.focusPosition = position;
        Intent intent = new Intent(adapter.context, ObjListActivity.class);
        // Request code 101 is also used by the person picker, so the code alone does not tell the
        // two apart.
        intent.putExtra("parameter", "lead");
        intent.putExtra("title", "线索");
        intent.putExtra("type", "线索");
        ((Activity) adapter.context).startActivityForResult(intent, 101);
    }
}
