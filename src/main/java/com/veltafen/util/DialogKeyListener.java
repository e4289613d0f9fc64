/*
 * Lets the back key close the CallDialog popup. If the popup is showing, the key dismisses it and
 * is reported as consumed. Otherwise it returns false, so normal handling continues.
 */
package com.veltafen.util;

import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements View.OnKeyListener {
    DialogKeyListener(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean rv = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 屏蔽返回事件
            if (dialog.popup != null && dialog.popup.isShowing()) {
                dialog.popup.dismiss();
                rv = true;
            }
        }

        return rv;
    }

    final CallDialog dialog;
}
