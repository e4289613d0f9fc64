/*
 * Receives the upload response and parses it with XmlPullTool into the activity's extras. On
 * success it returns the server "key" and the file list, as JSON, to the caller and shows the
 * server's "info" text. A null parse is treated as an expired session and opens the login screen,
 * and the screen finishes in both cases.
 */
package com.veltafen.ui.notice;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

class NoticeAttachUploadCallback implements StringCallback {
	final NoticeAttachActivity activity;
	
	NoticeAttachUploadCallback(NoticeAttachActivity noticeattachactivity) {
		super();
		activity = noticeattachactivity;
	}
	
	@Override
	public void onResult(String s) {
		Log.i("MailFileActivity:", (new StringBuilder("reqNetUpload")).append(s).toString());
		XmlPullTool xmlpulltool = new XmlPullTool();
		// extras is stored on the activity, so it keeps the last parsed response after this
		// callback returns.
		activity.extras = xmlpulltool.readMailUpload(s);
		if (activity.extras == null) {
			Toast.makeText(activity, "身份过期！", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(activity, LoginActivity.class);
			activity.startActivity(i);
		} else {
			Intent intent = new Intent();
			intent.putExtra("key", activity.extras.get("key").toString());
			// The files are serialized with the activity's Gson so the caller can rebuild the list
			// with a List<MailFile> type token.
			intent.putExtra("files", activity.gson.toJson(activity.files));
			
			activity.setResult(Activity.RESULT_OK, intent);
			
			Toast.makeText(activity, activity.extras.get("info").toString(),
					Toast.LENGTH_SHORT).show();
		}

		activity.finish();
	}
}
