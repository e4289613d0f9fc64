/*
 * Routes posted messages to the list view: code 4098 moves the drag view to arg1, code 4097 ends
 * the drag.
 */
package com.welvovik;

import android.os.Handler;
import android.os.Message;

class DragHandler extends Handler {
	final WelvoVik listView;

	DragHandler(WelvoVik lv) {
		this.listView = lv;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 4098:
				listView.moveDragView(msg.arg1);
				break;
			case 4097:
				listView.stopDrag();
				listView.finishDrag(msg.arg1);
				break;
		}
	}
}
