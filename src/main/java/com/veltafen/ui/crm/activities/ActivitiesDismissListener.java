/*
 * Runs when the menu popup closes. It sets the host window's alpha back to 1f, so the window is
 * fully opaque again after any dimming.
 */
package com.veltafen.ui.crm.activities;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ActivitiesDismissListener implements PopupWindow.OnDismissListener{
    final ActivitiesActivity activity;

    ActivitiesDismissListener(ActivitiesActivity activity){
        this.activity = activity;
    }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
