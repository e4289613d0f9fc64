/*
 * Turns the server's permission reply into two preference flags, crm_permission and
 * sign_permission, taken from the first and second comma-separated values, where "1" grants the
 * permission. It then increments the counter shared with OrgTreeCallback and opens the main screen
 * once both replies have arrived.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class PermissionCallback implements StringCallback {
	final LoginActivity activity;

	PermissionCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onResult(String response) {
		Log.i("result", response);
		XmlPullTool tool = new XmlPullTool();
		String readMailSendResult = tool.readMailSendResult(response);
		SharedPreferences.Editor print = activity.envPrefs.edit();
		String[] permission = null;
		// An empty result, or one without a comma, falls back to "1,1" and grants both; a reply of
		// "0,1" gives crm false and sign true.
		if (!TextUtils.isEmpty(readMailSendResult)) {
			if (readMailSendResult.contains(",")) {
				permission = readMailSendResult.split(",");
			} else {
				permission = "1,1".split(",");
			}
		} else {
			permission = "1,1".split(",");
		}
		String crm_permission = permission.length > 0 ? permission[0] : "";
		String sign_permission = permission.length > 1 ? permission[1] : "";
		if ("1".equals(crm_permission)) {
			print.putBoolean("crm_permission", true);
		} else {
			print.putBoolean("crm_permission", false);
		}
		if ("1".equals(sign_permission)) {
			print.putBoolean("sign_permission", true);
		} else {
			print.putBoolean("sign_permission", false);
		}
		print.commit();
		activity.counter++;
		if (activity.counter == 2) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
