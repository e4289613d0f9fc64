/*
 * Handles the customer list screen's back button, the title tab that opens the list-type popup,
 * and the popup's own-card and shared-card entries. The menu icon is kept pointing down while the
 * popup is closed and up while it is open.
 */
package com.veltafen.ui.contacts;

import android.view.View;

import com.veltafen.moa.R;

class CustomerListClickListener implements View.OnClickListener {

	final CustomerListActivity activity;

	CustomerListClickListener(CustomerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Back first closes an open popup; leaving the screen needs a press with the popup
			// closed.
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.menuButton.setImageResource(R.drawable.down_blue);
			} else {
				activity.finish();
			}
			break;
		case R.id.ll_tab_middle:
			if (activity.popupWindow.isShowing()) {
				activity.popupWindow.dismiss();
				activity.menuButton.setImageResource(R.drawable.down_blue);
			} else {
				activity.popupWindow.showAsDropDown(v, 10, 20);
				activity.menuButton.setImageResource(R.drawable.up_blue);
			}
			break;
		case R.id.tv_own:
			activity.popupWindow.dismiss();
			activity.menuButton.setImageResource(R.drawable.down_blue);
			// Picking the type already shown only closes the popup. A new type clears
			// nextPageStart and retitles the screen before reloading, with shared cards going
			// through loadShareData.
			if (!"card-mine".equals(activity.listType)) {
				activity.listType = "card-mine";
				activity.nextPageStart = null;
				activity.titleView.setText("我的名片");
				activity.loadData();
			}
			break;
		case R.id.tv_share:
			activity.popupWindow.dismiss();
			activity.menuButton.setImageResource(R.drawable.down_blue);
			if (!"card-public".equals(activity.listType)) {
				activity.listType = "card-public";
				activity.nextPageStart = null;
				activity.titleView.setText("共享名片");
				activity.loadShareData();
			}
			break;
		}
	}
}
