package com.veltafen.ui;

import android.os.Message;
import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.form.HistoryAdapter;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.model.OfficeHistory;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TodoDetailHistoryCallback implements StringCallback {
	final TodoDetailActivity activity;

	TodoDetailHistoryCallback(TodoDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each TextWidget's text goes through parseHistory. The sponsor is then read from historyList
	 * index 1 when the list holds two entries or more.
	 */
	@Override
	public void onResult(String results) {
		PageParser xmlPageParser = new PageParserImpl();
		FormState form = null;
		// With a null or empty reply, parsing is skipped, but the sponsor, adapter and handler
		// steps below still run on the existing historyList.
		if (results != null && !results.equals("")) {

			try {
				form = xmlPageParser.parsePage(results);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A failed parse falls back to an empty iterator, so the handler still receives its
			// message and the load is still counted.
			Iterator items = form != null ? form.getItems().iterator()
					: new ArrayList<Component>().iterator();

			List<OfficeGeneral> list = new ArrayList<OfficeGeneral>();
			while (items.hasNext()) {

				Component item = (Component) items.next();

				if (item instanceof TextWidget) {
					TextWidget textwidget = (TextWidget) item;

					// pendingText is overwritten for each widget, so after the loop it holds the
					// last widget's text.
					activity.pendingText = textwidget.getText();
					activity.parseHistory(activity.pendingText);
					Log.i("test1", "history=" + activity.pendingText);

				}

			}

		}
		if (activity.historyList.size() > 1) {
			OfficeHistory officeHistory = (OfficeHistory) activity.historyList
					.get(1);
			activity.sponsorView.setText(officeHistory.getApprover());
		}
		activity.historyAdapter = new HistoryAdapter(
				activity, activity.historyList, 0);

		activity.listView3.setAdapter(activity.historyAdapter);
		// Without this message the handler's counter would stay short of 2, and the detail list
		// would never be bound.
		Message msg = new Message();
		msg.what = 1;
		activity.handler.sendMessage(msg);
		Log.i("test", "待办工作流转历史报文:" + results);
		
	}
}
