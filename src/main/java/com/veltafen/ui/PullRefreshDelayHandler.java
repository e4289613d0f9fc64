/*
 * Ends the main screen's load-more state with result code 0 whenever any message arrives.
 */
package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;

class PullRefreshDelayHandler extends Handler {
	final MainRefreshListener listener;

	PullRefreshDelayHandler(MainRefreshListener mainRefreshListener) {
		this.listener = mainRefreshListener;
	}

	@Override
	public void handleMessage(Message msg) {
		listener.activity.refreshView.loadMoreFinish(0);
	}
}
