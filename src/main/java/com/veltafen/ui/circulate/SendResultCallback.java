/*
 * Refreshes the send page after a server reply. The JSON first goes to the activity's
 * handleDetailResponse. The page is then made visible, and the detail, history, unread-name and
 * opinion views are rebuilt from the activity's fields. Finally the scroll view returns to the
 * top.
 */
package com.veltafen.ui.circulate;

import android.view.View;

import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.form.OfficeHistoryAdapter;
import com.veltafen.model.OfficeHistory;
import com.veltafen.net.StringCallback;

// 发送页面 - 发送结果回调
class SendResultCallback implements StringCallback {

    final CirculateSendActivity activity;

    SendResultCallback(CirculateSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String json) {
        // Runs before any adapter is built, so whatever it does to the activity's lists is in
        // place before the adapters below read them.
        activity.handleDetailResponse(json);
        activity.rootLayout.setVisibility(View.VISIBLE);
        activity.detailAdapter = new DetailListAdapter(activity, activity.rows);
        activity.listView.setAdapter(activity.detailAdapter);

        // Reads the second entry (index 1), so historyRecords needs at least two records at this
        // point; that entry's approver fills the sponsor field.
        OfficeHistory history = activity.historyRecords.get(1);
        activity.sponsorView.setText(history.getApprover());

        activity.historyAdapter = new HistoryAdapter(activity, activity.historyRecords, 0);
        activity.historyListView.setAdapter(activity.historyAdapter);

        activity.refreshUnreadNames();

        // 刷新意见
        activity.adapter = new OfficeHistoryAdapter(activity, activity.circulatedHistory);
        activity.opinionListView.setAdapter(activity.adapter);

        activity.scrollView.smoothScrollTo(0, 0);
    }
}
