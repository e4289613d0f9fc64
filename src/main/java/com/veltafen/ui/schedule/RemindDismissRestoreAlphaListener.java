/*
 * When the reminder popup closes, sets the window alpha back to 1.0, undoing the half-alpha
 * dimming applied when the popup was opened.
 */
package com.veltafen.ui.schedule;

import android.view.WindowManager;
import android.widget.PopupWindow;

class RemindDismissRestoreAlphaListener implements PopupWindow.OnDismissListener {
    final ScheduleRemindActivity activity;
    RemindDismissRestoreAlphaListener(ScheduleRemindActivity activity) { this.activity = activity; }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // Edits to the attributes object take effect only once it is passed back through
        // setAttributes.
        activity.getWindow().setAttributes(params);
    }
}
