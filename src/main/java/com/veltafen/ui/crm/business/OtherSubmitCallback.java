/*
 * Handles the reply to the other-info update. It shows the parsed result text as a toast, then
 * returns the adapter's current values to the caller as JSON under "other" with RESULT_OK and
 * closes the screen. Because this happens whatever the server answered, the caller gets the edited
 * values even if the update failed.
 */
package com.veltafen.ui.crm.business;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.model.CRM.FormValue;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.List;

class OtherSubmitCallback implements StringCallback {
	final BusinessOtherActivity activity;

	OtherSubmitCallback(BusinessOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String response) {
        Log.i("result", response);
        XmlPullTool xmlUtil = new XmlPullTool();
        String result = xmlUtil.readMailSendResult(response);
        Toast.makeText(this.activity, result,Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();
        List<FormValue> values = this.activity.adapter.getValues();
    	String saveValues = this.activity.gson.toJson(values);
    	intent.putExtra("other", saveValues);
    	this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
	}
}
