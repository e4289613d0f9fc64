/*
 * Lets the Back key close the activity's popup window when it is showing, and otherwise leaves the
 * key to normal handling.
 */
package com.veltafen.ui;

import android.view.KeyEvent;
import android.view.View;

class CheckConfirmBackKeyListener implements View.OnKeyListener {

    final CheckConfirmActivity activity;

    CheckConfirmBackKeyListener(final CheckConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null
                && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            // Returning true consumes the key, so the Back press closes only the popup and not the
            // activity.
            return true;
        }
        return false;
    }
}
