/*
 * Turns pull gestures into reloads. A pull-down sets loadMode 2 so loadData restarts at page 1,
 * and a pull-up sets loadMode 1 to fetch the page named by pageStart.
 */
package com.veltafen.ui.crm;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class CrmRefreshListener2 implements PullRefreshListener {
    final CrmListFragment2 owner;

    CrmRefreshListener2(CrmListFragment2 fragment) {
        owner = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshView) {
        try {
            owner.loadMode = 2;
            owner.loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshView) {
        // An empty cursor means the last response named no next page, so no request is sent and
        // the gesture ends with code 2.
        if(!"".equals(owner.pageStart)) {
            try {
                owner.loadMode = 1;
                owner.loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            owner.refreshLayout.loadMoreFinish(2);
        }
    }
}
