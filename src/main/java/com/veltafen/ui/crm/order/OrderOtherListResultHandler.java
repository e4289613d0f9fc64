/*
 * Parses the XML reply listing extra fields into form items, loads them into OrderOtherActivity as
 * defaults, then builds its adapter.
 */
package com.veltafen.ui.crm.order;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class OrderOtherListResultHandler implements StringCallback {

	final OrderOtherActivity activity;

	OrderOtherListResultHandler(OrderOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("result", result);
		XmlFormParser formParser = new XmlFormParser();
		List<Map<String, String>> formItems = formParser.getFormItems(result);
		// No null or empty check is made here; defaults are loaded before setupAdapter runs.
		activity.loadDefaultValues(formItems);
		activity.setupAdapter();
	}

}
