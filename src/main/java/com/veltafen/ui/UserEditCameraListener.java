/*
 * Starts the system camera capture from the user edit screen, so the captured photo comes back to
 * the activity's result handling.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class UserEditCameraListener implements View.OnClickListener {
    final UserEditActivity activity;
    UserEditCameraListener(UserEditActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Request code for the camera capture result
        activity.startActivityForResult(intent, 161);
    }
}
