/*
 * Click handler that dismisses the compose activity's popup window and does nothing else.
 */
package com.veltafen.ui.mail;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * PopupWindow消失监听器
 * @ClassName: PopupDismissListener 
 */
class PopupDismissListener implements OnClickListener {

	final MailCreateActivity activity;
	
	PopupDismissListener(MailCreateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
