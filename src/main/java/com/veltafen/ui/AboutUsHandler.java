/*
 * Routes messages to the about screen: a message whose what is 291 passes its obj to checkVersion,
 * and any other message is ignored.
 */
package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;

class AboutUsHandler extends Handler {
	final AboutUsActivity activity;

    AboutUsHandler(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 291:
            activity.checkVersion(msg.obj);
            break;
        default:
            break;
        }
    }
}
