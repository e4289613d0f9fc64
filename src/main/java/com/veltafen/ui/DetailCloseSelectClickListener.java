/*
 * Closes the organization-select popup on the detail screen when its close control is tapped.
 */
package com.veltafen.ui;

import android.view.View;

class DetailCloseSelectClickListener implements View.OnClickListener {
    final BedoDetailActivity activity;
    DetailCloseSelectClickListener(BedoDetailActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.selectOrgPopup.dismiss();
    }
}
