/*
 * Key handler for the mail list that lets the back key close the popup folder menu.
 */
package com.veltafen.ui.mail;

import android.view.KeyEvent;
import android.view.View;

class MailListKeyListener implements View.OnKeyListener {
    final MailListActivity c;

    MailListKeyListener(MailListActivity c) {
        this.c = c;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed only while the menu is showing; other keys, and back with no menu,
        // return false and go on to default handling.
        boolean res = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (c.popupMenu != null && c.popupMenu.isShowing()) {
                c.popupMenu.dismiss();
                res = true;
            }
        }
        return res;
    }

}
