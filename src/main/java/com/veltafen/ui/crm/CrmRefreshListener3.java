/*
 * Drives CrmListFragment3 from pull gestures: pulling down sets refresh mode, so loadData restarts
 * at page 1, and pulling up sets load-more mode to fetch the stored pageStart.
 */
package com.veltafen.ui.crm;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class CrmRefreshListener3 implements PullRefreshListener {

    final CrmListFragment3 fragment;

    CrmRefreshListener3(final CrmListFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            fragment.refreshMode = 2;
            fragment.loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // An empty pageStart means the last reply had no NextPageStart, so no request is sent and
        // load-more is finished with code 2.
        if (!"".equals(fragment.pageStart)) {
            try {
                fragment.refreshMode = 1;
                fragment.loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            fragment.refreshLayout.loadMoreFinish(2);
        }
    }
}
