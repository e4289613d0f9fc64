/*
 * Takes the string reply of the connection started by ServiceUrlActivity, hides the soft keyboard
 * through the activity's shared helper (creating it if absent), parses the reply with XmlPullTool
 * into a key/value map and passes it to saveSettings.
 */
package com.veltafen.ui.set;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.util.KeyboardHelper;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class  ConnectCallback implements StringCallback {
	   final ServiceUrlActivity activity;

	ConnectCallback(ServiceUrlActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
	    Log.i("ServiceUrlActivity", "网络连接返回的数据：" + result);
	    if (activity.activityHelper == null) {
	        activity.activityHelper = new KeyboardHelper(activity);
	    }
	    activity.activityHelper.hideKeyboard();
	    Map<String, String> resultMap = new XmlPullTool()
	            .readConnectResult(result);
	    activity.saveSettings(resultMap);
	}

}
