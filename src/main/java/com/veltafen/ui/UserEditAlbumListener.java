/*
 * Click handler that launches the system picker over external image media. The chosen image comes
 * back to the activity's onActivityResult.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the system album to pick a picture. onActivityResult must check for the same request code.
 */
class UserEditAlbumListener implements View.OnClickListener {
    final UserEditActivity activity;
    UserEditAlbumListener(UserEditActivity a) { activity = a; }
    @Override
    public void onClick(View view) {
        // ACTION_PICK on the external images content URI lists pictures from shared storage.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code for the album pick result
        activity.startActivityForResult(intent, 160);
    }
}
