/*
 * Handles the popup's cancel button: while the popup is showing, it sets the shared CallDialog
 * mode to 0 and dismisses the popup.
 */
package com.veltafen.util;

import android.view.View;

// 取消事件
class CancelClickListener implements View.OnClickListener {
    CancelClickListener(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.popup != null && dialog.popup.isShowing()) {
            dialog.mode = 0;
            dialog.popup.dismiss();
        }
    }

    final CallDialog dialog;
}
