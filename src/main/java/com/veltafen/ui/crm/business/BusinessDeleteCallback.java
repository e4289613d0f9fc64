/*
 * Handles the server reply to a delete or reopen request and always closes the business screen
 * afterwards. A "success" result shows a toast only when the activity's defaultSelection is "1".
 * Any other result shows a delete message if it equals the delete text, and a failure message
 * otherwise.
 */
package com.veltafen.ui.crm.business;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class BusinessDeleteCallback implements StringCallback {
	final BusinessActivity activity;

	BusinessDeleteCallback(BusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String response) {
		Log.i("result", response);
		XmlPullTool xmlUtil = new XmlPullTool();
		String result = xmlUtil.readMailSendResult(response);
		if ("success".equals(result)) {
			if ("1".equals(this.activity.defaultSelection))
				Toast.makeText(this.activity, "重开商机成功！",Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this.activity, "删除成功".equals(result) ? "删除成功！" : "操作失败", Toast.LENGTH_SHORT).show();
		}
		this.activity.finish();
	}
	
}
