/*
 * Handles the detail screen header. Back finishes the activity. The right icon rebuilds the popup
 * menu from the detail fragment's current authority and shows it at the bottom centre.
 */
package com.veltafen.ui.crm.contactMan;

import android.view.Gravity;
import android.view.View;

import com.veltafen.moa.R;

class ReadMenuClickListener implements View.OnClickListener {
    final ContactManReadActivity activity;

    ReadMenuClickListener(ContactManReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.iv_tab_right:
			// Assumes index 0 of fragments is a ContactDetailFragment; any other type throws
			// ClassCastException.
			ContactDetailFragment fragment = (ContactDetailFragment) activity.fragments.get(0);
			activity.permissions = fragment.getAuthority();
			activity.menuItems = activity.buildMenuItems();
			activity.showMenu();
			View pView = (View) v.getParent().getParent();
			activity.popupWindow.showAtLocation(pView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		default:
			break;
		}
	}
}
