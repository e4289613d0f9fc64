/*
 * Lets the back key close the menu popup when it is showing instead of passing the key on.
 */
package com.veltafen.ui.crm.business;

import android.view.KeyEvent;
import android.view.View;

class PopupBackKeyListener implements View.OnKeyListener {
    final BusinessActivity activity;

    PopupBackKeyListener(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.menuPopup != null) &&
                activity.menuPopup.isShowing()) {
            activity.menuPopup.dismiss();
            // Returning true consumes the back key; false lets normal back handling go on.
            return true;
        } else {
            return false;
        }
    }
}
