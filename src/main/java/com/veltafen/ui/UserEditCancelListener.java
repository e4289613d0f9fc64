/*
 * Closes the user edit screen when cancel is tapped, the same action as the back control.
 */
package com.veltafen.ui;

import android.view.View;

class UserEditCancelListener implements View.OnClickListener {
    final UserEditActivity activity;
    UserEditCancelListener(UserEditActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
