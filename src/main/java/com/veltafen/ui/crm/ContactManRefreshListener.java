/*
 * Turns pull gestures into reloads of the contact list. A refresh sets loadMode 2 and reloads from
 * page one; a load-more sets loadMode 1 and requests pageStart.
 */
package com.veltafen.ui.crm;

import com.veltafen.pullrefresh.PullToRefreshLayout;

class ContactManRefreshListener implements com.veltafen.pullrefresh.PullRefreshListener {
	final ContactManListFragment fragment;

	ContactManRefreshListener(ContactManListFragment fragment) {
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
		// An empty pageStart means the last reply had no NextPageStart, so the gesture ends with
		// status 2 and no request is sent.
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
