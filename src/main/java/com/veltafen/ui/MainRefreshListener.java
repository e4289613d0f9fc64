package com.veltafen.ui;

import com.veltafen.pullrefresh.PullToRefreshLayout;

class MainRefreshListener implements
		com.veltafen.pullrefresh.PullRefreshListener {

	final MainActivity activity;

	MainRefreshListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		activity.loadCount = 0;
		try {
			activity.requestTodoCounts();
			activity.requestNoticeCounts();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// A zero delay still queues the message rather than handling it inline.
		new PullRefreshDelayHandler(this).sendEmptyMessageDelayed(0, 0L);
	}
}
