/*
 * Closes the user edit screen when its back control is tapped.
 */
package com.veltafen.ui;

import android.view.View;

class UserEditBackListener implements View.OnClickListener {
    final UserEditActivity activity;
    UserEditBackListener(UserEditActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
