/*
 * Lets the back key close the customer list's popup instead of leaving the screen.
 */
package com.veltafen.ui.contacts;

import android.view.KeyEvent;
import android.view.View;

class CustomerListKeyListener implements View.OnKeyListener {

    final CustomerListActivity activity;

    CustomerListKeyListener( CustomerListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public boolean onKey( View v , int keyCode , KeyEvent event ) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key so the screen stays open; in every other case false
            // leaves the key to normal handling.
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
                return true;
            }
        }
        return false;
    }

}
