/*
 * Handles the server reply when a draft is edited. The XML is parsed into a map that replaces the
 * activity's mail data, and the draft's fields are then applied to the form.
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
 * 编辑草稿回调
 * 
 * @ClassName: DraftResponseListener
 */
class DraftResponseListener implements StringCallback {

	final MailCreateActivity activity;

	DraftResponseListener(MailCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("草稿箱", result);
		XmlPullTool tool = new XmlPullTool();
		Map<String, Object> map = tool.readMailEdit(result);

		if (map != null) {

			activity.mailData = map;
			// The isouter flag is only checked when present, so a missing key leaves the
			// outer-mail layout as it was.
			if (activity.mailData.get("isouter") != null
					&& (Boolean) activity.mailData.get("isouter")) {
				activity.outMailLayout.setVisibility(View.VISIBLE);
			}
			activity.applyDraftData(activity.mailData);

		} else {

			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		}

	}
}
