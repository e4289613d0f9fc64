/*
 * Click handler for the delete confirmation on the reading screen. It closes the activity's popup
 * first, then asks the activity to delete the current mail.
 */
package com.veltafen.ui.mail;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 关闭PopupWindow并删除邮件
 * 
 * @ClassName: MailDetailPopupDismissListener
 */
class MailDetailPopupDismissListener implements OnClickListener {

	final MailDetailActivity activity;

	MailDetailPopupDismissListener(MailDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.deleteMail();
	}
}
