/*
 * Loads a bitmap from a file path on its own thread and stores it in the activity. It then signals
 * the handler with what=0 to show it.
 */
package com.veltafen.ui;

import android.os.Message;

import com.veltafen.util.ImageUtils;

class CheckConfirmUploadThread extends Thread {

    final CheckConfirmActivity activity;

    private final String path;


    CheckConfirmUploadThread(final CheckConfirmActivity activity, final String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // Decoding happens here, off the thread that owns the handler, and the result is shared
        // with it through this field.
        activity.mapBitmap = ImageUtils.loadBitmap(path);
        Message message = new Message();
        message.what = 0;
        activity.handler.sendMessage(message);
    }
}
