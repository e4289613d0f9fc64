/*
 * Sets the activity window's alpha back to 1.0 each time the menu popup is dismissed, so the
 * window is fully opaque again.
 */
package com.veltafen.ui.crm.business;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissWindowListener implements PopupWindow.OnDismissListener {
    final BusinessActivity activity;

    PopupDismissWindowListener(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }
}
