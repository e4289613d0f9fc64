/*
 * Key listener letting the Back key close the activity's menu popup while it shows, consuming the
 * event; other keys and Back without a showing popup pass through unhandled.
 */
package com.veltafen.ui.crm.lead;

import android.view.KeyEvent;
import android.view.View;

class LeadPopupKeyListener implements View.OnKeyListener {
	final LeadReadActivity activity;

	LeadPopupKeyListener(LeadReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && (activity.menuPopup != null)
				&& activity.menuPopup.isShowing()) {
			activity.menuPopup.dismiss();
			return true;
		}
		return false;
	}
}
