/*
 * Makes the back key close the user edit popup while it is showing, returning true so the key is
 * consumed. Otherwise it returns false so normal back handling proceeds.
 */
package com.veltafen.ui;

import android.view.KeyEvent;
import android.view.View;

class UserEditKeyListener implements View.OnKeyListener {
    final UserEditActivity activity;
    UserEditKeyListener(UserEditActivity a) { activity = a; }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.popupWindow != null)
                && (activity.popupWindow.isShowing())) {
            activity.popupWindow.dismiss();
            result = true;
        }
        return result;
    }
}
