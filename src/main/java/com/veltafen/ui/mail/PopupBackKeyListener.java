/*
 * Key listener that lets the back key close the compose screen's popup window.
 */
package com.veltafen.ui.mail;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;

/**
 * PopupWindow返回监听器
 * 
 * @ClassName: PopupBackKeyListener
 */
class PopupBackKeyListener implements OnKeyListener {

	final MailCreateActivity activity;

	PopupBackKeyListener(MailCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean process = false;
		// Returning true only when a visible popup was dismissed consumes the key; otherwise back
		// goes on to normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null
				&& activity.popupWindow.isShowing()) {

			activity.popupWindow.dismiss();

			process = true;
		}
		return process;
	}
}
