/*
 * Parses the XML reply of a detail request into form items and hands the first one to
 * OrderActivity to build the radio dialog.
 */
package com.veltafen.ui.crm.order;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

import java.util.List;
import java.util.Map;

class OrderDetailResultHandler implements StringCallback {

	final OrderActivity activity;

	OrderDetailResultHandler(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("result", result);
		XmlFormParser formParser = new XmlFormParser();
		List<Map<String, String>> formItems = formParser.getFormItems(result);
		// With a null or empty result showRadioDialog is not called; items after the first are
		// ignored.
		if (formItems != null && formItems.size() > 0) {
			activity.showRadioDialog(formItems.get(0));
		}
	}

}
