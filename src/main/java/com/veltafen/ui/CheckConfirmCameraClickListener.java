package com.veltafen.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.veltafen.util.ImageUtils;

import java.io.File;

class CheckConfirmCameraClickListener implements View.OnClickListener {
    final CheckConfirmActivity activity;


    CheckConfirmCameraClickListener(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    /**
     * Starts the camera app so that it writes a photo into a new file under the storage path's
     * picture folder.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds names the file, so each capture gets a distinct name.
        String fileName = System.currentTimeMillis() + ".png";
        File out = new File(ImageUtils.getStoragePath() + "/picture/", fileName);
        // The path is saved before the camera launches so the activity can load the file when the
        // result (request code 0) returns.
        activity.imagePath = out.getAbsolutePath();
        Uri uri = Uri.fromFile(out);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, 0);
    }
}
