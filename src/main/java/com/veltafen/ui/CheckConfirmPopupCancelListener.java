/*
 * Closes the photo picker popup; dismissal also triggers the listener that restores the window's
 * opacity.
 */
package com.veltafen.ui;

import android.view.View;

class CheckConfirmPopupCancelListener implements View.OnClickListener {

    final CheckConfirmActivity activity;

    CheckConfirmPopupCancelListener(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
