/*
 * Key handler for the detail screen that lets the back key close an open popup.
 */
package com.veltafen.ui.mail;

import android.view.KeyEvent;
import android.view.View;

class MailDetailKeyListener implements View.OnKeyListener {
    final MailDetailActivity c;

    MailDetailKeyListener(MailDetailActivity c) {
        this.c = c;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only while the popup is showing; any other key, or back with no popup,
        // returns false so normal handling, such as leaving the screen, goes on.
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (c.popupWindow != null && c.popupWindow.isShowing()) {
                c.popupWindow.dismiss();
                res = true;
            }
        }
        return res;
    }
}
