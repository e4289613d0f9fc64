package com.veltafen.ui;

import android.os.Message;
import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.TextLabel;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class TodoDetailDataCallback implements StringCallback {

	final TodoDetailActivity activity;

	TodoDetailDataCallback(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		PageParser parser = new PageParserImpl();
		FormState formState = null;
		// A null or empty reply skips parsing and goes straight to the message at the end.
		if (result == null || result.equals("")) {
		} else {
			try {
				formState = parser.parsePage(result);
			} catch (Exception e) {
				// A parse failure sends the same message 0 as success and returns before any rows
				// or flags are touched.
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 0;
				activity.handler.sendMessage(msg);
				return;
			}
			Iterator<Component> iterator = formState.getItems().iterator();
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			while (iterator.hasNext()) {
				Component obj = iterator.next();
				if (obj instanceof TextWidget) {
					TextWidget textWidget = (TextWidget) obj;
					String lable = textWidget.getLabel();
					String value = textWidget.getText();
					List<String> item = new ArrayList<String>();
					// These four labels never become rows; only @opinion: and @encyclic: carry a
					// value that is used.
					if ("@history:".equals(lable) || "@back:".equals(lable)
							|| "@opinion:".equals(lable)
							|| "@encyclic:".equals(lable)) {
						if ("@opinion:".equals(lable)) {
							// Boolean.valueOf is true only for "true" in any letter case, so a
							// missing value or any other text, such as "1", gives false.
							activity.enabledFlag = Boolean.valueOf(value);
						} else if ("@encyclic:".equals(lable)) {
							activity.visibleFlag = Boolean.valueOf(value);
						}
					} else {
						// Appending an empty string stores a null label or value as the text
						// "null" rather than as a null entry.
						item.add(lable + "");
						item.add(value + "");
						activity.groupedItems.add(item);
					}
					Log.i("test1", "label=" + lable);
					Log.i("test1", "value=" + value);
				} else if (obj instanceof TextLabel) {
					TextLabel textLabel = (TextLabel) obj;
					// The id "ids" goes to signIds; "id" and "docid" both go to pendingName, so
					// when both appear the later one wins.
					if (textLabel.getId().equals("ids")) {
						activity.signIds = textLabel.getText();
					} else if (textLabel.getId().equals("id")
							|| textLabel.getId().equals("docid")) {
						activity.pendingName = textLabel.getText();
					}
				}
			}
			// Each header menu item whose text is 查看附件 adds a row with 附件查看 as both label and
			// value, after all the text-widget rows.
			for (MenuItem item : formState.getHeader().getChildren()) {
				if (item.getText().equals("查看附件")) {
					List<String> item2 = new ArrayList<String>();
					item2.add("附件查看");
					item2.add("附件查看");
					activity.groupedItems.add(item2);
				}
			}
		}
		Message msg = new Message();
		msg.what = 0;
		activity.handler.sendMessage(msg);
		Log.i("test", "待办工作详情报文:" + result);
	}
}
