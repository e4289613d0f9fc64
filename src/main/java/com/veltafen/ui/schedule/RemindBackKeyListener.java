/*
 * Lets the back key close the reminder popup while it is showing, consuming the event; otherwise
 * it returns false so normal back handling runs.
 */
package com.veltafen.ui.schedule;

import android.view.KeyEvent;
import android.view.View;

class RemindBackKeyListener implements View.OnKeyListener {
    final ScheduleRemindActivity activity;
    RemindBackKeyListener(ScheduleRemindActivity activity) { this.activity = activity; }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The null check covers the case where the popup has not been created yet.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && activity.remindPopup != null && activity.remindPopup.isShowing()) {
            activity.remindPopup.dismiss();
            return true;
        }
        return false;
    }
}
