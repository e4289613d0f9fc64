/*
 * Handles title bar clicks: back finishes the activity, while the right icon takes the authority
 * from the fragment at index 0, rebuilds the menu items and shows the popup at the bottom center
 * of the icon's grandparent view.
 */
package com.veltafen.ui.crm.lead;

import android.view.Gravity;
import android.view.View;

import com.veltafen.moa.R;

class LeadTitleBarClickListener implements View.OnClickListener {
	final LeadReadActivity activity;

	LeadTitleBarClickListener(LeadReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				activity.finish();
				break;
			case R.id.iv_tab_right:
				// The cast requires the first fragment to be the CrmLeadFragment.
				CrmLeadFragment leadFragment = (CrmLeadFragment) activity.fragments.get(0);
				activity.statusCode = leadFragment.getAuthority();
				activity.menuItems = activity.buildMenuItems();
				activity.showMenu();
				activity.menuPopup.showAtLocation((View) v.getParent().getParent(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
		}
	}
}
