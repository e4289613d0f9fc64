/*
 * Opens the detail screen for a tapped notice, or only closes the popup menu when it is open.
 */
package com.veltafen.ui.notice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.moa.R;

class NoticeMainItemClickListener implements AdapterView.OnItemClickListener {
	final NoticeMainActivity activity;
	
	NoticeMainItemClickListener(NoticeMainActivity noticemainactivity) {
		super();
		activity = noticemainactivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		if (activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.menuButton.setImageResource(R.drawable.down_blue);
		} else {
			Intent intent = new Intent(activity, NoticeDetailActivity.class);
			// Positions are shifted down by one, so row 1 opens noticeList index 0.
			intent.putExtra("entity", activity.gson.toJson(activity.noticeList.get(i - 1)));
			intent.putExtra("type",activity.tabType);
			
			// Request code 100 together with the tabType extra lets onActivityResult reload the
			// list when the detail screen returns type 2.
			activity.startActivityForResult(intent, 100);
		}
	}
}
