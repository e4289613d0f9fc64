/*
 * Connects pull gestures to ObjListActivity: pulling down sets loadMode 2, which makes fetchList
 * restart at page "1"; pulling up sets loadMode 1 and fetches the next page, unless nextPageStart
 * is empty or null, when no request is made and loading closes at once with code 2. Exceptions are
 * only printed.
 */
package com.veltafen.ui.crm.activities;

import android.text.TextUtils;

import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;

class RefreshListener implements PullRefreshListener {

    final ObjListActivity activity;

    RefreshListener(ObjListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        try {
            activity.loadMode = 2;
            activity.fetchList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        if (!TextUtils.isEmpty(activity.nextPageStart)) {
            try {
                activity.loadMode = 1;
                activity.fetchList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.refreshLayout.loadMoreFinish(2);
        }
    }
}
