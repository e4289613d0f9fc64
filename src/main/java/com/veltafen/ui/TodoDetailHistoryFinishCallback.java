package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class TodoDetailHistoryFinishCallback implements StringCallback {
	final TodoDetailActivity activity;

	TodoDetailHistoryFinishCallback(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String results) {
		PageParser xmlPageParser = new PageParserImpl();
		FormState form = null;
		// A null or empty reply skips parsing and goes straight to finish.
		if (results != null && !results.equals("")) {

			try {
				form = xmlPageParser.parsePage(results);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// When parsing throws or yields no form, the activity is finished at once, without
			// reading any items.
			if (form == null) {
				activity.finish();
				return;
			}
			Iterator items = form.getItems().iterator();

			List<OfficeGeneral> list = new ArrayList<OfficeGeneral>();
			while (items.hasNext()) {

				Component item = (Component) items.next();

				if (item instanceof TextWidget) {
					TextWidget textwidget = (TextWidget) item;

					activity.pendingText = textwidget.getText();
					activity.parseHistory(activity.pendingText);
					Log.i("test1", "history=" + activity.pendingText);

				}

			}

		}
		// finish runs after all widgets are parsed, so parseHistory sees the complete reply first.
		activity.finish();
	
	}
}
