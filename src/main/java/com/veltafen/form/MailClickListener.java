/*
 * Opens MailListActivity with inbox extras when the 邮件 group's view-all button is tapped.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.mail.MailListActivity;

import java.util.HashMap;
import java.util.Map;

class MailClickListener implements View.OnClickListener {

	MailClickListener(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	final MainListAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MailListActivity.class);
		intent.putExtra("code", "收件箱");
		intent.putExtra("type", "inbox");
		
		// 各邮件文件夹的标识
		Map<String, String> map = new HashMap<String, String>();
		map.put("Trash", "402880301e668066011e66aa71e50001");
		map.put("Inbox", "402880301d6feb1f011d6fee8acd0001");
		map.put("Outbox", "402880301d6feb1f011d6fefdc5c0002");
		map.put("send", "402880301d7a851a011d7aaae3580001");
		map.put("Draft", "402880301e668066011e66af32a50002");
		intent.putExtra("type", "inbox");
		intent.putExtra("actions", adapter.jsonConverter.toJson(map));
		adapter.context.startActivity(intent);
	}
}
