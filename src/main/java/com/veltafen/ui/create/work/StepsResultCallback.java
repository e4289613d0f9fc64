/*
 * Receives the steps reply as XML and logs it. It parses the reply with readWorkSubmit into a map
 * and passes that map to SelectStepsActivity.handleResult to decide what happens next.
 */
package com.veltafen.ui.create.work;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class StepsResultCallback implements StringCallback {
	final SelectStepsActivity activity;

	StepsResultCallback(SelectStepsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String stepsString) {
		Log.i("result", stepsString);
		XmlPullTool xmlPullTool = new XmlPullTool();
		Map<String, Object> maps = xmlPullTool.readWorkSubmit(stepsString);
		activity.handleResult(maps);
	}
}
