/*
 * Drives pull-to-refresh and load-more for the in-progress list. Refresh replaces the item list
 * and reloads the current process with mode 2. While a next-page marker is held, load-more
 * requests the next page with mode 1. When no marker is held, it stops the footer spinner and
 * tells the user this is the last page.
 */
package com.veltafen.ui;

import java.util.ArrayList;

import com.veltafen.model.OfficeGeneral;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

class BedoRefreshListener implements XListViewListener {
    final BedoActivity activity;
    BedoRefreshListener(BedoActivity a) { activity = a; }

    @Override
    public void onRefresh() {
        // Starts from an empty list, because the response handler only appends rows to it.
        activity.officeItems = new ArrayList<OfficeGeneral>();
        ActionDef action = new ActionDef();
        action.setName(activity.processId);
        activity.loadData(action,2);
    }

    @Override
    public void onLoadMore() {
        // emptyText holds the next page start read from the last response, and the response
        // handler resets it to empty when no marker came back.
        if (!activity.emptyText.equals("")) {
            ActionDef action = new ActionDef();
            action.setName(activity.emptyHint);
            activity.addRequestParam(action, "pageStart", activity.emptyText);
            activity.loadData(action, 1);
        } else {
            activity.listView.stopFooterRefresh();
            ToastUtils.showCenterToast(activity, "已经是最后一页了");
        }
    }
}
