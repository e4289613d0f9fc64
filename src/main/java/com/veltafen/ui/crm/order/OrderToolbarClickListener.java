/*
 * Toolbar click handler for OrderActivity: the back icon finishes it, the right icon builds the
 * menu and shows menuWindow at the bottom center.
 */
package com.veltafen.ui.crm.order;

import android.view.Gravity;
import android.view.View;

import com.veltafen.moa.R;

class OrderToolbarClickListener implements View.OnClickListener {

	final OrderActivity activity;

	OrderToolbarClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.iv_tab_right:
			// showMenu runs before menuWindow is read.
			activity.showMenu();
			// The icon's grandparent view serves as the parent view for showAtLocation.
			View rootView = (View) v.getParent().getParent();
			activity.menuWindow.showAtLocation(rootView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}
}
