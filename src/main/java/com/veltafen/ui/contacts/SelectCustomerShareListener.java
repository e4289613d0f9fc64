/*
 * Handles the shared-card response for the customer picker the same way as the own-card listener,
 * logging under a different message.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class SelectCustomerShareListener implements StringCallback {

	final SelectCustomerActivity activity;

	SelectCustomerShareListener(SelectCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("SelectCustomerActivity", "getNetShareData:" + result);
		XmlPullTool tool = new XmlPullTool();
		Map<String, Object> results = tool.readCustomerList(result);
		// Parsed data goes to onDataLoaded; a null map is taken as an expired session and sends
		// the user to LoginActivity after a toast.
		if (results != null) {
			activity.onDataLoaded(results);
		} else {
			Toast.makeText(activity, "身份过期！", Toast.LENGTH_SHORT).show();
			final Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
