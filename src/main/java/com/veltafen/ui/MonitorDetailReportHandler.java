/*
 * Fills MonitorDetailActivity from the parsed detail response. Text widgets become label/value
 * rows in historyRows, except the @history: widget, whose text is kept as historyText. An id or
 * docid label sets sponsor. A view-attachment header adds one extra row. Afterwards the content is
 * shown and both list adapters are built and bound, even when the result was empty or failed to
 * parse.
 */
package com.veltafen.ui;

import android.util.Log;
import android.view.View;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.TextLabel;
import com.veltafen.request.TextWidget;
import com.veltafen.form.DetailListAdapter;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.config.FormState;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MonitorDetailReportHandler implements StringCallback {
	final MonitorDetailActivity activity;

	MonitorDetailReportHandler(MonitorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		Log.i("test", "流转监控详情报文:" + result);
		PageParser parser = new PageParserImpl();
		FormState state = null;
		if (result != null && !result.equals("")) {
			try {
				// A parse failure is only printed. state stays null, and the UI below is still
				// built from whatever historyRows already holds.
				state = parser.parsePage(result);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (state != null) {
			Iterator iterCommon = state.getItems().iterator();
			Component component = null;

			List<String> data = new ArrayList<String>();

			while (iterCommon.hasNext()) {
				component = (Component) iterCommon.next();
				if (component instanceof TextWidget) {
					String text = "";
					String label = "";
					TextWidget textArea = (TextWidget) component;

					label = textArea.getLabel();
					text = textArea.getText();
					// The @history: widget carries the flow history, which parseHistory handles
					// later; it is kept out of the detail rows.
					if ("@history:".equals(label)) {
						activity.historyText = "" + text;
					} else {
						List<String> values = new ArrayList<String>();
						// Prefixing "" turns a null label or text into the string "null" rather
						// than a null entry.
						values.add("" + label);
						values.add("" + text);
						activity.historyRows.add(values);
					}
					Log.i("test1", "label=" + label);
					Log.i("test1", "value=" + text);
				} else if (component instanceof TextLabel) {
					TextLabel label = (TextLabel) component;
					// Either id or docid may carry the key; a later matching label overwrites an
					// earlier one.
					if ("id".equals(label.getId()) || "docid".equals(label.getId())) {
						activity.sponsor = label.getText();
					}
				}
			}
			MenuItem item = state.getHeader();
			// This adds one row with the view-attachment caption in both columns.
			if (item != null && item.getText().equals("查看附件")) {
				List<String> values = new ArrayList<String>();
				values.add("附件查看");
				values.add("附件查看");
				activity.historyRows.add(values);
			}
			}

		}
		// The content becomes visible even for an empty result, showing the rows already
		// collected.
		activity.contentLayout.setVisibility(View.VISIBLE);

		activity.detailAdapter = new DetailListAdapter(activity,
				activity.historyRows);
		activity.detailList.setAdapter(activity.detailAdapter);
		if (activity.historyText != null) {
			// parseHistory runs before the HistoryAdapter is created over historyItems.
			activity.parseHistory(activity.historyText);
		}
		activity.historyAdapter = new HistoryAdapter(activity,
				activity.historyItems, 0);
		activity.historyList.setAdapter(activity.historyAdapter);
		activity.scrollView.smoothScrollTo(0, 0);
	}

}
