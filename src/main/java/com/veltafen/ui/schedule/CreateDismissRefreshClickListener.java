/*
 * Click handler that closes the popup first and then calls deleteSchedule, so the popup is gone
 * before the delete starts.
 */
package com.veltafen.ui.schedule;

import android.view.View;

class CreateDismissRefreshClickListener implements View.OnClickListener {
    final ScheduleCreateActivity activity;
    CreateDismissRefreshClickListener(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.deleteSchedule();
    }
}
