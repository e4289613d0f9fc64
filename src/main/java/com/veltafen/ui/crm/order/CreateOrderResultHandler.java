/*
 * Network callback for the order-creation request: logs the raw reply, toasts the message parsed
 * from it, and closes CreateOrderActivity.
 */
package com.veltafen.ui.crm.order;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class CreateOrderResultHandler implements StringCallback {

	final CreateOrderActivity activity;

	CreateOrderResultHandler(CreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("result", result);
		XmlPullTool pulltool = new XmlPullTool();
		String resultStr = pulltool.readMailSendResult(result);
		Toast.makeText(activity, resultStr, Toast.LENGTH_SHORT).show();
		// No success check is made, so the screen closes whatever the message says.
		activity.finish();
	}

}
