/*
 * Receives the order detail response started by requestDetail and parses it with XmlFormParser
 * into the fragment's orderData map. When parsing gives a map, it refreshes the host menu, binds
 * the summary views and builds the form lists.
 */
package com.veltafen.ui.crm.order;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlFormParser;

class OrderDataCallback implements StringCallback {
	final OrderDetailFragment orderFragment;

	OrderDataCallback(OrderDetailFragment orderFragment) {
		this.orderFragment = orderFragment;
	}

	@Override
	public void onResult(String result) {
		Log.i("result", result);
		XmlFormParser xmlFormParser = new XmlFormParser();
		orderFragment.orderData = xmlFormParser.getTextAreaValues(result);
		// The cast requires the host activity to be an OrderActivity.
		if (orderFragment.orderData != null) {
			((OrderActivity) orderFragment.getActivity()).loadMenuOnce();
			orderFragment.bindOrderData();
			orderFragment.buildFormValues();
		}
	}
}
