/*
 * Parses the server's XML reply into name/value maps and passes them to the other-info activity to
 * fill its rows, then redraws the list. applyValues must run before refreshList so the redraw
 * shows the new values.
 */
package com.veltafen.ui.crm.business;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class OtherDataCallback implements StringCallback {
	final BusinessOtherActivity activity;

	OtherDataCallback(BusinessOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String response) {
        Log.i("result", response);
        XmlFormParser fromParser = new XmlFormParser(); 
        List<Map<String, String>> values = fromParser.getFormItems(response);
        activity.applyValues(values);
        activity.refreshList();
	}
}
