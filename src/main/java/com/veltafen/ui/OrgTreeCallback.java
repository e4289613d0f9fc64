/*
 * Stores the organization tree returned after login, then moves on to the main screen. The XML
 * between <tree> and </tree> is read into org and persons lists, which are saved through the
 * contacts store. On A8, this reply and PermissionCallback each increment the shared counter, and
 * whichever arrives second opens the main screen; any other platform opens it at once.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.List;
import java.util.Map;

class OrgTreeCallback implements StringCallback {
	final LoginActivity activity;

	OrgTreeCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onResult(String response) {
		Log.i("test", "组织机构返回报文:" + response);
		Map<String, Object> map;
		if (response != null) {
			String tree = "<tree>";
			int start = response.indexOf(tree);
			String substring = response;
			// Without a <tree> tag the whole reply is parsed as it is.
			if (start > -1) {
				substring = response.substring(start + tree.length(),
						response.indexOf("</tree>"));
			}
			map = new XmlPullTool().readContacts(substring);
			activity.settings.saveOrganizations((List) map.get("org"));
			activity.settings.savePersons((List) map
					.get("persons"));
			if ("A8".equals(activity.codeTag)) {
				activity.counter++;
				if (activity.counter == 2) {
					Intent intent = new Intent(activity, MainActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			} else {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}
}
