/*
 * Handles the reply to the create request: it reads the result text from the XML, shows it as a
 * toast, and always closes the create screen, whether the result was success or failure.
 */
package com.veltafen.ui.crm.business;

import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class CreateSubmitCallback implements StringCallback {
	final CreateBusinessActivity activity;

	CreateSubmitCallback(CreateBusinessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String response) {
        Log.i("result", response);
        XmlPullTool xmlUtil = new XmlPullTool();
        String result = xmlUtil.readMailSendResult(response);
        Toast.makeText(this.activity, result,Toast.LENGTH_SHORT).show();
        this.activity.finish();
	}
}
