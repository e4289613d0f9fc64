/*
 * Runs when the detail screen's popup closes and sets the activity window's alpha back to 1.0, so
 * the whole window is fully opaque again.
 */
package com.veltafen.ui.mail;

import android.view.WindowManager;
import android.widget.PopupWindow;

class MailDetailDismissListener implements PopupWindow.OnDismissListener {
    final MailDetailActivity c;

    MailDetailDismissListener(MailDetailActivity c) {
        this.c = c;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams wl = c.getWindow().getAttributes();
        wl.alpha = 1.0f;
        // The changed attributes are written back here so the window applies them.
        c.getWindow().setAttributes(wl);
    }
}
