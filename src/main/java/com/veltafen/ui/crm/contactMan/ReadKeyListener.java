/*
 * Consumes the back key only while the popup is showing, and dismisses it. Other keys, or a hidden
 * popup, return false so default handling continues.
 */
package com.veltafen.ui.crm.contactMan;

import android.view.KeyEvent;
import android.view.View;

class ReadKeyListener implements View.OnKeyListener {
    final ContactManReadActivity activity;

    ReadKeyListener(ContactManReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			return true;
		}
		return false;
	}
}
