/*
 * Key listener that lets the back key close OrderActivity's popup menu while it is showing.
 */
package com.veltafen.ui.crm.order;

import android.view.KeyEvent;
import android.view.View;

class OrderBackKeyListener implements View.OnKeyListener {

	final OrderActivity activity;

	OrderBackKeyListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.menuWindow != null)
				&& (activity.menuWindow.isShowing())) {
			activity.menuWindow.dismiss();
			// Returning true consumes the event; false leaves back handling to the system.
			return true;
		}
		return false;
	}
}
