/*
 * Handles the back key for the wheel popup in the same way as the select popup's key listener. A
 * back press while the popup is showing dismisses it and returns true to consume the key; in any
 * other case it returns false.
 */
package com.veltafen.ui;

import android.view.KeyEvent;
import android.view.View;

class DetailWheelKeyListener implements View.OnKeyListener {
    final BedoDetailActivity activity;
    DetailWheelKeyListener(BedoDetailActivity a) { activity = a; }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.wheelPopup != null)
                && (activity.wheelPopup.isShowing())) {
            activity.wheelPopup.dismiss();
            result = true;
        }
        return result;
    }
}
