/*
 * Closes the user edit screen's popup when its dismiss control is tapped.
 */
package com.veltafen.ui;

import android.view.View;

class UserEditDismissPopupListener implements View.OnClickListener {
    final UserEditActivity activity;
    UserEditDismissPopupListener(UserEditActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.popupWindow.dismiss();
    }
}
