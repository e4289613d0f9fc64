package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.OfficeHistory;
import com.veltafen.moa.R;

class TodoDetailHandler extends Handler {
	final TodoDetailActivity activity;

	TodoDetailHandler(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 一种标识跟踪
		if (msg.what == 0) {
			// Codes 0 and 1 count finished loads toward the binding below. Two messages of either
			// code, in any mix, reach state 2, while a third pushes state to 3 and stops further
			// rebinding.
			activity.state++;
		} else if (msg.what == 1) {
			activity.state++;
		} else if (msg.what == 2) {
			if (activity.autoRefresh) {
				activity.showBackDialog();
			}
			// signButton is hidden for code 2 whatever the flags say. Each false flag then greys
			// out or relabels its own button.
			activity.signButton.setVisibility(View.INVISIBLE);
			if (activity.autoRefresh == false) {
				activity.backButton
						.setBackgroundResource(R.drawable.office_send_back_pressed);
				activity.backButton.setEnabled(false);
			}
			if (activity.editable == false) {
				activity.editButton.setBackgroundResource(R.drawable.affirm);
				activity.editView.setText(R.string.submit);
			}

			if (activity.visibleOperate == false) {
				activity.optionButton
						.setBackgroundResource(R.drawable.office_opinion_summary_pressed);
				activity.optionButton.setEnabled(false);
			}

		} else if (msg.what == 3) {
			activity.finish();
		} else if (msg.what == 100) {
			activity.finish();
		} else if (msg.what == 101) {
			activity.finish();
		}

		// The sponsor comes from index 1; a shorter history leaves it empty.
		if (activity.state == 2) {
			// This check runs after every code, so any message that arrives while state is 2
			// rebuilds both adapters again. That includes codes 2 and 3.
			activity.detailAdapter = new DetailListAdapter(
					activity, activity.groupedItems);
			activity.listView.setAdapter(activity.detailAdapter);
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.scrollView.smoothScrollTo(0, 0);
			Log.i("test1", "listContent.size()=" + activity.groupedItems.size());
			if (activity.historyList.size() > 1) {
				OfficeHistory officeHistory = (OfficeHistory) activity.historyList
						.get(1);
				activity.sponsorView.setText(officeHistory.getApprover());
			}
			activity.historyAdapter = new HistoryAdapter(
					activity, activity.historyList, 0);
			activity.listView3.setAdapter(activity.historyAdapter);
			activity.scrollView.smoothScrollTo(0, 0);

		}

		super.handleMessage(msg);
	}
}
