/*
 * Click listener for the attachment screen that dispatches on the clicked view's id.
 */
package com.veltafen.ui.mail;

import android.view.View;

import com.veltafen.moa.R;

/**
 * Only the back icon is handled, and it closes the attachment screen. Other view ids are ignored.
 */
class BackClickListener implements View.OnClickListener {
	
	final MailAttachmentActivity mailAttachmentActivity;
	
	BackClickListener(MailAttachmentActivity activity){
		this.mailAttachmentActivity = activity;
	}

	@Override
	public void onClick(View v) {
		// Switching on the id lets one instance be attached to several views.
		switch (v.getId()) {
		case R.id.iv_back:
			mailAttachmentActivity.finish();
			break;
		}
	}

}
