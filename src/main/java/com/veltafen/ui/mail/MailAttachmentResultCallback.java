package com.veltafen.ui.mail;

import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

class MailAttachmentResultCallback implements StringCallback {
	final MailAttachmentActivity activity;

	MailAttachmentResultCallback(MailAttachmentActivity activity) {
		this.activity = activity;
	}

	@Override
        public void onResult(String result) {
		Log.i("result", "附件返回报文:" + result.toString());
		XmlPullTool xmlTool = new XmlPullTool();
		activity.files = xmlTool.readMailFiles(result);
		if (activity.files != null) {
			activity.bindAdapter();
		} else {
			// 重登
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
