/*
 * Restores full window opacity when the user edit popup closes, undoing the 0.5 alpha set when it
 * was shown.
 */
package com.veltafen.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class UserEditPopupDismissListener implements PopupWindow.OnDismissListener {
    final UserEditActivity activity;
    UserEditPopupDismissListener(UserEditActivity a) { activity = a; }
    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }
}
