/*
 * Turns pull gestures on the search result list into new requests. It sets refreshMode first, so
 * CombineListCallback knows whether to keep the old rows and which animation to close.
 */
package com.veltafen.ui.crm.search;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class SearchRefreshListener implements PullRefreshListener {

    final CombineSearchResultActivity activity;

    SearchRefreshListener(CombineSearchResultActivity combinesearchresultactivity) {
        activity = combinesearchresultactivity;
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // An empty pageStart means the last reply had no next-page cursor, so the footer is closed
        // with status 2 and no request is sent.
        if (!"".equals(activity.pageStart)) {
            try {
                activity.refreshMode = 1;
                activity.requestSearchResults();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.refreshLayout.loadMoreFinish(2);
        }
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        try {
            activity.refreshMode = 2;
            activity.requestSearchResults();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
