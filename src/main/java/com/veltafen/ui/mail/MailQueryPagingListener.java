package com.veltafen.ui.mail;

import android.text.TextUtils;
import android.widget.Toast;

import com.veltafen.ui.view.XListViewListener;

class MailQueryPagingListener implements XListViewListener {
    final MailQueryActivity activity;

    MailQueryPagingListener(MailQueryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (!TextUtils.isEmpty(activity.nextPageStart)) {
            activity.loadData();
        } else {
            activity.listView.stopFooterRefresh();
            Toast.makeText(activity, "已经是最后一页了", Toast.LENGTH_SHORT).show();
        }
    }
}
