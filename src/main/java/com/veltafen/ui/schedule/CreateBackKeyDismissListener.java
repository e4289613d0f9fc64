/*
 * Lets the back key close the create screen's popup while it is showing, consuming the event;
 * otherwise it returns false so normal back handling runs.
 */
package com.veltafen.ui.schedule;

import android.view.KeyEvent;
import android.view.View;

class CreateBackKeyDismissListener implements View.OnKeyListener {
    final ScheduleCreateActivity activity;
    CreateBackKeyDismissListener(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The null check covers the case where the popup has not been created yet.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
