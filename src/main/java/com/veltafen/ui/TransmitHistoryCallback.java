/*
 * Parses the XML reply that holds the flow history of a forwarded document, then refreshes the
 * history list and the sponsor field. The text of each text widget is handed to the activity's
 * parseHistory. historyList is then read to set the sponsor view and a new HistoryAdapter, and the
 * detail scroll returns to the top.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.OfficeHistory;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class TransmitHistoryCallback implements StringCallback {

	final TransmitDetailActivity activity;

	TransmitHistoryCallback(TransmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// The raw reply is logged before parsing, so it shows up even when parsing fails.
		Log.i("TransmitDetailActivity", "在办工作流转历史报文:" + result);
		PageParser parser = new PageParserImpl();
		FormState formState = null;
		if (result == null || result.equals("")) {
		} else {
			try {
				formState = parser.parsePage(result);
			} catch (Exception e) {
				// A parse failure is only logged; formState stays null.
				e.printStackTrace();
			}
			// A null formState is replaced by an empty iterator, so a bad reply adds nothing but
			// the list below is still refreshed.
			Iterator<Component> iterator = formState == null
					? new ArrayList<Component>().iterator()
					: formState.getItems().iterator();
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			while (iterator.hasNext()) {
				Component obj = iterator.next();
				if (obj instanceof TextWidget) {
					TextWidget textWidget = (TextWidget) obj;
					// Each widget's text is passed to parseHistory in order; statusText keeps only
					// the last one.
					activity.statusText = textWidget.getText();
					activity.parseHistory(activity.statusText);
					Log.i("test1", "history=" + activity.statusText);
				}
			}
		}
		// This also runs for an empty result; entry 1 is the sponsor when the list holds two
		// entries or more. The adapter mode is 1 here and 0 in the handler.
		if (activity.historyList.size() > 1) {
			OfficeHistory sponsor = (OfficeHistory) activity.historyList.get(1);
			activity.sponsorView.setText(sponsor.getApprover());
		}
		activity.historyAdapter = new HistoryAdapter(activity,
				activity.historyList, 1);
		activity.historyListView.setAdapter(activity.historyAdapter);
		activity.detailScroll.smoothScrollTo(0, 0);
	}
}
