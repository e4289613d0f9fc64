/*
 * Handles the server reply when a reply or forward is composed. The XML is parsed into the
 * activity's mail data, and the outer-mail section is shown if flagged. The prefilled fields are
 * then applied through the same path as drafts.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

/**
 * 回复或者转发回调
 * 
 * @ClassName: ReplyResponseListener 
 */
class ReplyResponseListener implements StringCallback {

	final MailCreateActivity activity;

	ReplyResponseListener(MailCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("MailDetailActivity", "回复或者转发：" + result);
		XmlPullTool tool = new XmlPullTool();
		Map<String, Object> map = tool.readMailEdit(result);

		if (map != null) {

			activity.mailData = map;
			if (activity.mailData.get("isouter") != null
					&& (Boolean) activity.mailData.get("isouter")) {
				activity.outMailLayout.setVisibility(View.VISIBLE);
			}
			activity.applyDraftData(activity.mailData);

		} else {

			// A null parse result sends the user to the login screen, and this activity is not
			// finished.
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		}

	}
}
