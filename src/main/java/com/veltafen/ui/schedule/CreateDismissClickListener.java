/*
 * Click handler that only closes the create activity's popup, so popupWindow must already be set.
 */
package com.veltafen.ui.schedule;

import android.view.View;

class CreateDismissClickListener implements View.OnClickListener {
    final ScheduleCreateActivity activity;
    CreateDismissClickListener(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
