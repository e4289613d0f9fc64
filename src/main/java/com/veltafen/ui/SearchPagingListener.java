/*
 * Handles the results list's paging gestures. Refresh does nothing. Load-more requests the next
 * page of the active search when a page token exists; otherwise it stops the footer and shows a
 * last-page toast.
 */
package com.veltafen.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.veltafen.ui.view.XListViewListener;

/**
 * 列表刷新与加载更多监听
 */
class SearchPagingListener implements XListViewListener {

    final SearchActivity activity;

    SearchPagingListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Work searches page by pageStart, which WorkQueryCallback sets to "" when no next page is
        // reported. Mail searches page by nextPageStart.
        if (activity.queryMode == 0) {
            if (!TextUtils.isEmpty(activity.pageStart)) {
                activity.querySearch(activity.queryType, 1);
            } else {
                activity.queryList.stopFooterRefresh();
                Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null or empty nextPageStart, as set at the start of a new mail search, counts as
            // the last page.
            if (!TextUtils.isEmpty(activity.nextPageStart)) {
                activity.requestKeywordSearch();
            } else {
                activity.queryList.stopFooterRefresh();
                Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
