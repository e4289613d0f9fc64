/*
 * Click handler that starts UserEditActivity from a UserShowActivity, passing no extras.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

/**
 * The avatar on the user display screen opens the avatar editor.
 */
class UserShowEditListener implements View.OnClickListener {
    final UserShowActivity activity;

    UserShowEditListener(UserShowActivity a) { activity = a; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, UserEditActivity.class));
    }
}
