/*
 * Handles the reply to a removal request from OrderBaseActivity: shows the server message, drops
 * one entry from baseValues, and returns the updated list and product count to the caller.
 */
package com.veltafen.ui.crm.order;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class OrderBaseRemoveResultHandler implements StringCallback {

	final OrderBaseActivity activity;

	OrderBaseRemoveResultHandler(OrderBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("result", result);
		XmlPullTool pulltool = new XmlPullTool();
		String resultStr = pulltool.readMailSendResult(result);
		Toast.makeText(activity, resultStr, Toast.LENGTH_SHORT).show();
		Intent resultIntent = new Intent();
		// Index is productStartIndex - 1, so productStartIndex must be at least 1; the removal
		// precedes toJson so the returned JSON omits that entry.
		activity.baseValues.remove(activity.productStartIndex - 1);
		resultIntent.putExtra("base", activity.gson.toJson(activity.baseValues));
		resultIntent.putExtra("productCount",
				activity.adapter.getSumRowCount());
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}

}
