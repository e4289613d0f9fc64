/*
 * Handles the detail screen's back, reader-list and attachment buttons, passing the loaded notice
 * data on to the next screen or back to the caller.
 */
package com.veltafen.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.mail.MailAttachmentActivity;

class NoticeDetailClickListener implements View.OnClickListener {
	final NoticeDetailActivity activity;
	
	NoticeDetailClickListener(NoticeDetailActivity noticedetailactivity) {
		super();
		activity = noticedetailactivity;
	}
	
	@Override
	public void onClick(View v) {
	
		Intent backIntent;
		switch (v.getId()) {
		case R.id.iv_back:
			// With fromPull set, back opens MainActivity instead of returning a result. Otherwise
			// the notice type goes back to the caller, and NoticeMainActivity reloads its list and
			// unread count when that type is 2.
			if (activity.fromPull) {
				backIntent = new Intent(activity, MainActivity.class);
				activity.startActivity(backIntent);
			} else {
				backIntent = new Intent();
				backIntent.putExtra("type", activity.noticeType);
				activity.setResult(Activity.RESULT_OK, backIntent);
			}
			activity.finish();
			break;
		case R.id.tv_reader:{
			Intent intent = new Intent(activity, NoticeReadersActivity.class);
			// NoticeReadersActivity splits this string on commas and shows one row per reader.
			intent.putExtra("persons", activity.detail.getReader());
			activity.startActivity(intent);
			break;
		}
		case R.id.tv_attach:{
			Intent intent = new Intent(activity, MailAttachmentActivity.class);
			intent.putExtra("attachment", activity.attachJson);
			intent.putExtra("oid", activity.noticeId);
			// attachJson can still be null here when the detail response held no "attach" entry.
			intent.putExtra("type", "id");
			activity.startActivity(intent);
			break;
		}
		
		}
	}
}
