/*
 * Connects CrmShareFragment's pull layout to loadData. Load-more sets refreshMode 1 when a
 * pageStart remains, or ends the gesture with code 2 when it is empty. Refresh sets mode 2 before
 * loading.
 */
package com.veltafen.ui.crm;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class CrmRefreshListener implements PullRefreshListener {
	final CrmShareFragment fragment;

	CrmRefreshListener(CrmShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadMore(PullToRefreshLayout view) {
		if (!"".equals(this.fragment.pageStart)) {
			try {
				this.fragment.refreshMode = 1;
				this.fragment.loadData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			this.fragment.refreshLayout.loadMoreFinish(2);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout view) {
		try {
			this.fragment.refreshMode = 2;
			this.fragment.loadData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
