/*
 * Handles the server reply to sending a new notice. XmlPullTool parses the response into a
 * message, the message is shown as a toast, and the create screen then closes whatever the message
 * says.
 */
package com.veltafen.ui.notice;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class NoticeCreateUploadCallback implements StringCallback {
	final NoticeCreateActivity activity;
	
	NoticeCreateUploadCallback(NoticeCreateActivity noticecreateactivity) {
		super();
		activity = noticecreateactivity;
	}
	
	@Override
	public void onResult(String s) {
		Log.i("MailFileActivity:", (new StringBuilder("reqNetUpload"))
				.append(s).toString());
		XmlPullTool pull = new XmlPullTool();
		String str = pull.readMailSendResult(s);
		Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();

		activity.finish();
	}
}
