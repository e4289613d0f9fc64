/*
 * Closes the action popup on the Back key while it is showing and consumes the event; otherwise it
 * returns false so the key is handled normally.
 */
package com.veltafen.ui.crm.customer;

import android.view.KeyEvent;
import android.view.View;

/**
 * 菜单按钮监听
 * 
 */
class PopupKeyListener implements View.OnKeyListener{

	final CustomerReadActivity activity;

	PopupKeyListener(CustomerReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& activity. actionPopup != null && activity. actionPopup.isShowing()) {
			activity.actionPopup.dismiss();
			return true;
		}
		return false;
	}
}
