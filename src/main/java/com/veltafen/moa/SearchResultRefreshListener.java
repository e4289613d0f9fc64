/*
 * Turns pull-to-refresh gestures into reloads of the search result screen. It sets the activity's
 * refreshMode before calling loadResults, so the response callback knows whether to replace the
 * list or append to it.
 */
package com.veltafen.moa;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class SearchResultRefreshListener implements PullRefreshListener {
	final AdvancedSearchResultActivity activity;

	SearchResultRefreshListener(AdvancedSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		try {
			activity.refreshMode = 2;
			activity.loadResults();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// An empty pageStart means the last response carried no NextPageStart label, so the
		// load-more gesture is closed without sending a request.
		if (!"".equals(activity.pageStart)) {
			try {
				activity.refreshMode = 1;
				activity.loadResults();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			activity.refreshLayout.loadMoreFinish(2);
		}
	}
}
