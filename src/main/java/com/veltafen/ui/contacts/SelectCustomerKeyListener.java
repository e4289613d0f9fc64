/*
 * Lets the back key close the customer picker's dropdown: while it is showing the key is consumed
 * to dismiss it, and otherwise false leaves the key to default handling.
 */
package com.veltafen.ui.contacts;

import android.view.KeyEvent;
import android.view.View;

class SelectCustomerKeyListener implements View.OnKeyListener {
    final SelectCustomerActivity activity;

    SelectCustomerKeyListener(SelectCustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || activity.popupWindow == null || !activity.popupWindow.isShowing()) {
            return false;
        }
        activity.popupWindow.dismiss();
        return true;
    }
}
