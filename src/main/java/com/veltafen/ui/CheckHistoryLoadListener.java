/*
 * Drives paging for the check-in history list. A pull-to-refresh starts a new checkList and
 * reloads with loadType 2. A load-more sends the saved keyword as the pageStart cursor with
 * loadType 1, or ends at the last page when no cursor is left.
 */
package com.veltafen.ui;

import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

import java.util.ArrayList;

/**
 * 签到历史记录
 */
class CheckHistoryLoadListener implements XListViewListener {

    final CheckHistoryActivity activity;

    CheckHistoryLoadListener(final CheckHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The new list is set before the request, so the reply's records fill it instead of being
        // added to the old ones.
        activity.checkList = new ArrayList<>();
        // 创建一个功能号对象
        ActionDef actionDef = new ActionDef();
        // 设置功能号name
        actionDef.setName("f6e920f05ce7446fb6a8e3a05678a236");
        activity.loadRecords(actionDef, 2);
    }

    @Override
    public void onLoadMore() {
        // The history callback clears keyword when a load-more reply has no next page.
        if (!activity.keyword.equals("")) {
            // 创建一个功能号对象
            ActionDef actionDef = new ActionDef();
            // 设置功能号name
            actionDef.setName(activity.functionId);
            // 添加参数
            activity.addParam(actionDef, "pageStart", activity.keyword);
            activity.loadRecords(actionDef, 1);
        } else {
            activity.listView.stopFooterRefresh();
            ToastUtils.showCenterToast(activity, "已经是最后一页了");
        }
    }

}
