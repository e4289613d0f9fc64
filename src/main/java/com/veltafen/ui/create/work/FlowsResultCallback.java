/*
 * Receives the flow list reply as XML, logs it, parses it into a list of string maps and hands
 * that list to SelectFlowsActivity.showFlows.
 */
package com.veltafen.ui.create.work;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.List;
import java.util.Map;

class FlowsResultCallback implements StringCallback {
	final SelectFlowsActivity activity;

	FlowsResultCallback(SelectFlowsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String flowsString) {
		Log.i("result", flowsString);
		XmlPullTool xmlPullTool = new XmlPullTool();
		List<Map<String, String>> flows = xmlPullTool.readFlowList(flowsString);
		activity.showFlows(flows);
	}
}
