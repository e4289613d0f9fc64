/*
 * Mark-unread action of the mail detail menu: it closes the popup, then calls markUnread on the
 * detail activity.
 */
package com.veltafen.ui.mail;

import android.view.View;

class MailDetailMarkUnreadListener implements android.view.View.OnClickListener {

	final MailDetailActivity activity;
	
	MailDetailMarkUnreadListener(MailDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.markUnread();
		
	}

}
