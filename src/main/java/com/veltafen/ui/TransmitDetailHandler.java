/*
 * Counts the detail and history loads of the forwarded-work screen and renders both lists once two
 * have arrived; message 2 closes the screen instead.
 */
package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.OfficeHistory;

class TransmitDetailHandler extends Handler {

	final TransmitDetailActivity activity;

	TransmitDetailHandler(TransmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages 0 and 1 each add one to mode, so the order in which they arrive does not
		// matter.
		if (msg.what == 0) {
			activity.mode++;
		} else if (msg.what == 1) {
			activity.mode++;
		} else if (msg.what == 2) {
			activity.finish();
		}
		// Rendering happens only when mode equals 2 exactly. Starting from zero, the second 0-or-1
		// message triggers it, and a third one, which takes mode to 3, does not. Message 2 still
		// reaches this check after finish.
		if (activity.mode == 2) {
			activity.layoutView.setVisibility(View.VISIBLE);
			activity.detailAdapter = new DetailListAdapter(activity,
					activity.listContent);
			activity.detailList.setAdapter(activity.detailAdapter);
			activity.detailScroll.smoothScrollTo(0, 0);
			// Entry 1 of historyList is shown as the sponsor; a shorter history leaves it empty.
			if (activity.historyList.size() > 1) {
				OfficeHistory sponsor = (OfficeHistory) activity.historyList.get(1);
				activity.sponsorView.setText(sponsor.getApprover());
				activity.dateView.setText(sponsor.getDate());
			}
			activity.historyAdapter = new HistoryAdapter(activity,
					activity.historyList, 0);
			activity.historyListView.setAdapter(activity.historyAdapter);
			activity.detailScroll.smoothScrollTo(0, 0);
		}
		super.handleMessage(msg);
	}
}
