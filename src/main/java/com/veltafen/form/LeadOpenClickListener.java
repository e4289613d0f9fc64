/*
 * Handles a tap on a plain text row that holds a value: only for row index 1 does it open
 * LeadReadActivity, passing that row's stored value as "docid". The adapter's context must be an
 * Activity for the cast to succeed.
 */
package com.veltafen.form;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.ui.crm.lead.LeadReadActivity;

class LeadOpenClickListener implements View.OnClickListener {
    final FormAdapter7 adapter;
    private final int position;

    LeadOpenClickListener(final FormAdapter7 adapter2, final int position) {
        adapter = adapter2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only row index 1 reacts; a tap on any other row does nothing.
        if (position == 1) {
            Intent intent = new Intent(adapter.context, LeadReadActivity.class);
            intent.putExtra("docid", adapter.values.get(position).value);
            ((Activity) adapter.context).startActivity(intent);
        }
    }
}
