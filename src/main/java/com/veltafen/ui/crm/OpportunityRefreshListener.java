/*
 * Links the pull layout to the opportunity list. Pulling down reloads page one with loadMode 2,
 * and pulling up fetches pageStart with loadMode 1, unless no further page exists.
 */
package com.veltafen.ui.crm;

import com.veltafen.pullrefresh.PullToRefreshLayout;

class OpportunityRefreshListener implements com.veltafen.pullrefresh.PullRefreshListener {
	final OpportunityListFragment fragment;

	OpportunityRefreshListener(OpportunityListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		try {
			fragment.loadMode = 2;
			fragment.loadData();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// pageStart is "" only after a reply without NextPageStart. In that case the load-more is
		// closed at once with status 2.
		if (!"".equals(fragment.pageStart)) {
			try {
				fragment.loadMode = 1;
				fragment.loadData();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			fragment.refreshLayout.loadMoreFinish(2);
		}
	}
}
