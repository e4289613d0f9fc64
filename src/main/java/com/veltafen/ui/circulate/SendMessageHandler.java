/*
 * Applies detail results to CirculateSendActivity's views on the handler's thread, keyed by
 * msg.what. Message 0 shows the root layout and binds rows to the detail list. Message 1 fills the
 * sponsor and date views and binds the history list. Message 2 closes the activity, and other
 * codes change nothing.
 */
package com.veltafen.ui.circulate;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.OfficeHistory;

class SendMessageHandler extends Handler {
	final CirculateSendActivity activity;
	SendMessageHandler(CirculateSendActivity activity){this.activity=activity;}
	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 0){
			activity.rootLayout.setVisibility(View.VISIBLE);
			activity.detailAdapter=new DetailListAdapter(activity, activity.rows);
			activity.listView.setAdapter(activity.detailAdapter);
		}else if(msg.what == 1){
			// Entry 1 is read, so historyRecords must hold at least two entries when message 1
			// arrives.
			OfficeHistory historyRecord=activity.historyRecords.get(1);
			activity.sponsorView.setText(historyRecord.getApprover());
			activity.dateView.setText(historyRecord.getDate());
			activity.historyAdapter=new HistoryAdapter(activity, activity.historyRecords,0);
			activity.historyListView.setAdapter(activity.historyAdapter);
		}else if(msg.what == 2){
			activity.finish();
		}
		super.handleMessage(msg);
	}
}
