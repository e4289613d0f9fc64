/*
 * Handles the reply to sending a mail or saving a draft. The server's message is shown as a toast,
 * then the compose screen finishes with RESULT_OK.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

/**
 * 发送邮件回调
 * 
 * @ClassName: SendResultListener
 */
class SendResultListener implements StringCallback {

	final MailCreateActivity activity ;

	SendResultListener(MailCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("发送邮件或者保存草稿返回的", result);
		XmlPullTool tool = new XmlPullTool();
		String message = tool.readMailSendResult(result);
		if (message != null) {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		}
		// 通知列表刷新
		Intent intent = new Intent();
		// The isrefresh extra tells the caller to reload its list. The screen closes whatever the
		// parse result was.
		intent.putExtra("isrefresh", true);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
