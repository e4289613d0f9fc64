package com.veltafen.ui;

import java.util.ArrayList;

import com.veltafen.model.OfficeGeneral;
import com.veltafen.request.ActionDef;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ToastUtils;

/**
 * 列表刷新与加载更多监听
 */
class TodoPagingListener implements XListViewListener {

    final TodoActivity activity;

    TodoPagingListener(TodoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.todoList = new ArrayList<OfficeGeneral>();
        ActionDef action = new ActionDef();
        action.setName("402880061d6c6589011d6c8b5b490007");
        activity.requestTodoList(action, 2);
    }

    @Override
    public void onLoadMore() {
        // nextPageStart must not be null here, and an empty string means the last page has been
        // reached.
        if (!activity.nextPageStart.equals("")) {
            ActionDef action = new ActionDef();
            action.setName(activity.nextPageStartSet);
            // The page token is sent as the "pageStart" parameter of the action named by
            // nextPageStartSet.
            activity.addParam(action, "pageStart", activity.nextPageStart);
            activity.requestTodoList(action, 1);
        } else {
            activity.todoListView.stopFooterRefresh();
            ToastUtils.showCenterToast(activity, "已经是最后一页了");
        }
    }

}
