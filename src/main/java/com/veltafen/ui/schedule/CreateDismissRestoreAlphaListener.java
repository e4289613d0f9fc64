/*
 * When a popup closes, sets the create activity's window alpha back to 1.0, undoing any dimming
 * applied while it was open.
 */
package com.veltafen.ui.schedule;

import android.view.WindowManager;
import android.widget.PopupWindow;

class CreateDismissRestoreAlphaListener implements PopupWindow.OnDismissListener {
    final ScheduleCreateActivity activity;
    CreateDismissRestoreAlphaListener(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // Edits to the attributes object take effect only once it is passed back through
        // setAttributes.
        activity.getWindow().setAttributes(params);
    }
}
