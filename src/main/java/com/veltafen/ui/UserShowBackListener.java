/*
 * Closes the user show screen when its back control is tapped.
 */
package com.veltafen.ui;

import android.view.View;

class UserShowBackListener implements View.OnClickListener {
    final UserShowActivity activity;
    UserShowBackListener(UserShowActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
