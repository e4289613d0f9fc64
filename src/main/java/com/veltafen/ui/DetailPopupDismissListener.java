/*
 * Restores full window opacity when the detail screen's popup closes by setting the window's alpha
 * back to 1.
 */
package com.veltafen.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class DetailPopupDismissListener implements PopupWindow.OnDismissListener {
    final BedoDetailActivity activity;
    DetailPopupDismissListener(BedoDetailActivity a) { activity = a; }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
