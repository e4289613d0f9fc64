/*
 * Drives paging for the place search list. Refresh starts again at page 0 and clears the
 * selection. Load-more advances pageIndex until it reaches pageNumber.
 */
package com.veltafen.ui;

import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

/**
 * 外勤签到搜索
 */
class CheckSearchLoadListener implements XListViewListener {

    final CheckSearchActivity activity;

    CheckSearchLoadListener(final CheckSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.pageIndex = 0;
        // Clears the selection in both the activity and the adapter so no stale row stays
        // highlighted after reloading.
        activity.selectedIndex = -1;
        activity.poiAdapter.setSelectedPosition(-1);
        activity.searchPois(2);
    }

    @Override
    public void onLoadMore() {
        // Example: with pageNumber 3, load-more fetches pages 1, 2 and 3, then only shows the
        // last-page toast.
        if (activity.pageIndex < activity.pageNumber) {
            activity.pageIndex++;
            activity.searchPois(1);
        } else {
            activity.resultList.stopFooterRefresh();
            ToastUtils.showCenterToast(activity, "已经是最后一页了");
        }
    }
}
