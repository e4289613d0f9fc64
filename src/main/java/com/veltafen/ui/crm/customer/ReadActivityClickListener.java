/*
 * Handles both title-bar buttons of the customer detail screen: back finishes it, and the right
 * button refreshes docState from the detail fragment, rebuilds the menu and shows the popup.
 */
package com.veltafen.ui.crm.customer;

import android.view.Gravity;
import android.view.View;

import com.veltafen.moa.R;

class ReadActivityClickListener implements View.OnClickListener{

	final CustomerReadActivity activity;

	ReadActivityClickListener(CustomerReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	    case R.id.iv_back:
	    	activity.finish();
			break;

		case R.id.iv_tab_right:
			// Index 0 is always the detail fragment, because initFragments adds it first.
			CustomerDetailFragment detailFragment = (CustomerDetailFragment) activity.fragments
					.get(0);
			activity.docState = detailFragment.getAuthority();
			activity.menuItems = activity.buildMenuItems();
			// 显示选项
			activity.showPopupMenu();
			// showPopupMenu only prepares the popup, so it is shown here, anchored to the button's
			// grandparent at the bottom center.
			activity.actionPopup.showAtLocation(((View) v.getParent().getParent()),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}
}
