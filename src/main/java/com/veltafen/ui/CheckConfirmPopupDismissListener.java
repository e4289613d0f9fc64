/*
 * Restores full window opacity when the photo picker popup closes, undoing the 0.5 dim applied
 * when it opened.
 */
package com.veltafen.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class CheckConfirmPopupDismissListener implements PopupWindow.OnDismissListener {

    final CheckConfirmActivity activity;

    CheckConfirmPopupDismissListener(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
