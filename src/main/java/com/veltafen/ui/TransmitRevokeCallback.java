/*
 * Handles the reply to a withdraw request for a forwarded document. The reply is parsed, each text
 * widget's text is stored in statusText and passed to parseHistory, and then the screen closes.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class TransmitRevokeCallback implements StringCallback {

	final TransmitDetailActivity activity;

	TransmitRevokeCallback(TransmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "转发撤回报文:" + result);
		PageParser parser = new PageParserImpl();
		FormState formState = null;
		// A null or empty reply skips parsing and closes the screen directly.
		if (result == null || result.equals("")) {
		} else {
			try {
				formState = parser.parsePage(result);
			} catch (Exception e) {
				// On a parse failure the screen closes at once and nothing is handed to
				// parseHistory.
				e.printStackTrace();
				activity.finish();
				return;
			}
			Iterator<Component> iterator = formState.getItems().iterator();
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			while (iterator.hasNext()) {
				Component obj = iterator.next();
				if (obj instanceof TextWidget) {
					TextWidget textWidget = (TextWidget) obj;
					activity.statusText = textWidget.getText();
					activity.parseHistory(activity.statusText);
					Log.i("test1", "history=" + activity.statusText);
				}
			}
		}
		// Every path that reaches here closes the activity, whatever the reply held.
		activity.finish();
	}
}
