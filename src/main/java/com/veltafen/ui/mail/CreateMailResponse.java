/*
 * Handles the server reply when a new mail form loads. The XML is parsed with XmlPullTool, and the
 * map replaces the activity's mail data. The outer-mail section is shown when flagged, then
 * contacts are filled in.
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
 * 加载邮件接口的回调
 * 
 * @ClassName: CreateMailResponse
 */
class CreateMailResponse implements StringCallback {

	final MailCreateActivity activity;

	CreateMailResponse(MailCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("MailCreateActivity", result);
		XmlPullTool tool = new XmlPullTool();
		Map<String, Object> map = tool.readMailEdit(result);

		if (map != null) {

			activity.mailData = map;
			if (activity.mailData.get("isouter") != null
					&& (Boolean) activity.mailData.get("isouter")) {
				activity.outMailLayout.setVisibility(View.VISIBLE);
			}
			activity.applyContact();

		} else {

			// A null parse result sends the user to the login screen, and this activity is not
			// finished.
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		}
	}
}
