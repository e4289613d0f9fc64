/*
 * Handler on the looper of the thread that builds it. It receives what=0 from the upload thread
 * once the bitmap has loaded.
 */
package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;

class CheckConfirmHandler extends Handler {

    final CheckConfirmActivity activity;


    CheckConfirmHandler(final CheckConfirmActivity activity) {
        this.activity = activity;
    }


    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 0) {
            activity.loadingDialog.dismiss();
            // mapBitmap was assigned by the upload thread before it sent this message.
            activity.mapImage.setImageBitmap(activity.mapBitmap);
        }
    }
}
