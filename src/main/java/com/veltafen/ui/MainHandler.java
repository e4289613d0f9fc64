/*
 * Dispatches main-thread messages to the main screen. Code 291, which XmlDownloadTask sends with
 * parsed version info, goes to checkVersion; every other code refreshes the views.
 */
package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity mainActivity) {
		super();
		this.activity = mainActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 291:
			activity.checkVersion(msg.obj);
			break;
		default:
			activity.refreshViews();
			break;
		}
	}
}
