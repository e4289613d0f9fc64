/*
 * Handles the server reply to a new-work submission. The XML is parsed into a map. A "type" of
 * "success" shows a success toast, opens CreateMenuActivity and finishes the steps activity.
 */
package com.veltafen.ui.create.work;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.create.CreateMenuActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class CreateWorkResultCallback2 implements StringCallback {
	final SelectStepsActivity activity;

	CreateWorkResultCallback2(SelectStepsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onResult(String resultStr) {
		Log.i("result", resultStr);
		XmlPullTool xmlPullTool = new XmlPullTool();
		Map map = xmlPullTool.readWorkSubmit(resultStr);
		// A null map, a missing type and any other type value all show the same failure toast and
		// leave the activity open.
		if (map != null && map.get("type") != null) {
			if ("success".equals(map.get("type").toString())) {
				Toast.makeText(activity, "新建成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(activity, CreateMenuActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				Toast.makeText(activity, "新建失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "新建失败", Toast.LENGTH_SHORT).show();
		}
	}
}
