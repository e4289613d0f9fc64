/*
 * Counts messages for NoticeMainActivity in its pageCount. On exactly the second message since
 * pageCount was last set to 0, it clears firstPage and runs handleData on the shared params map;
 * every other message only increments the count.
 */
package com.veltafen.ui.notice;

import android.os.Handler;
import android.os.Message;

class NoticeMainHandler extends Handler {
	final NoticeMainActivity activity;
	
	NoticeMainHandler(NoticeMainActivity noticemainactivity) {
		super();
		activity = noticemainactivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.pageCount = activity.pageCount + 1;
		if (activity.pageCount == 2) {
			activity.firstPage = false;
			activity.handleData(activity.params);
		}
	}
}
