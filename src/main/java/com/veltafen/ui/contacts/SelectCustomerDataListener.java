/*
 * Handles the customer list response for the customer picker: the text is logged and parsed with
 * readCustomerList, and a non-null map is passed to onDataLoaded.
 */
package com.veltafen.ui.contacts;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class SelectCustomerDataListener implements StringCallback {

	final SelectCustomerActivity activity;

	SelectCustomerDataListener(SelectCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("SelectCustomerActivity", "getNetData:" + result);
		XmlPullTool tool = new XmlPullTool();
		Map<String, Object> results = tool.readCustomerList(result);
		// A null parse result is taken as an expired session, so a toast is shown and
		// LoginActivity is opened over the picker.
		if (results != null) {
			activity.onDataLoaded(results);
		} else {
			Toast.makeText(activity, "身份过期！", Toast.LENGTH_SHORT).show();
			final Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
		}
	}
}
