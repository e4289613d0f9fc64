/*
 * Replaces the organization-select popup with the full organization picker screen. The popup is
 * closed first, and the picker is started for a result under request code 30, which the activity's
 * result handling must match.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class DetailSelectOrgClickListener implements View.OnClickListener {
    final BedoDetailActivity activity;
    DetailSelectOrgClickListener(BedoDetailActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.selectOrgPopup.dismiss();
        Intent intent = new Intent(activity, SelectOrgActivity.class);
        activity.startActivityForResult(intent, 30);
    }
}
