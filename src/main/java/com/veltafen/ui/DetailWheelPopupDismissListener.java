/*
 * Restores full window opacity when the wheel popup closes by setting the window's alpha back to
 * 1, however the popup was dismissed.
 */
package com.veltafen.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DetailWheelPopupDismissListener implements PopupWindow.OnDismissListener {
    final BedoDetailActivity activity;
    DetailWheelPopupDismissListener(BedoDetailActivity a) { activity = a; }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
