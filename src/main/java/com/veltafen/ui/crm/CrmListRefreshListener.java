/*
 * Connects CrmListFragment's pull layout to its request. Load-more sets refreshMode 1 and asks for
 * the current pageStart, or, when pageStart is empty, ends the gesture with code 2 and sends
 * nothing. Refresh sets mode 2, which makes requestList restart at page "1".
 */
package com.veltafen.ui.crm;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class CrmListRefreshListener implements PullRefreshListener {
	final CrmListFragment fragment;

	CrmListRefreshListener(CrmListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (!"".equals(this.fragment.pageStart)) {
			try {
				this.fragment.refreshMode = 1;
				this.fragment.requestList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.fragment.refreshLayout.loadMoreFinish(2);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		try {
			this.fragment.refreshMode = 2;
			this.fragment.requestList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
