/*
 * Handles the save reply for OrderOtherActivity: shows the parsed server message, returns
 * otherValues as JSON under the "other" extra with RESULT_OK, and finishes.
 */
package com.veltafen.ui.crm.order;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class OrderOtherSaveResultHandler implements StringCallback {

	final OrderOtherActivity activity;

	OrderOtherSaveResultHandler(OrderOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("result", result);
		XmlPullTool pulltool = new XmlPullTool();
		String resultStr = pulltool.readMailSendResult(result);
		Toast.makeText(activity, resultStr, Toast.LENGTH_SHORT).show();
		Intent resultIntent = new Intent();
		// Sent whatever the message says, so the caller receives the edited values even when the
		// reply reports a problem.
		resultIntent.putExtra("other", activity.gson.toJson(activity.otherValues));
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}

}
