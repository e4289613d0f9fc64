/*
 * Fills the forwarded-work detail list from the XML page returned for a document and shows it.
 * Text widgets become label/value rows in listContent unless they carry one of four control
 * labels, which are dropped. An id or docid label sets detailId, and each attachment menu item in
 * the header adds a row. The layout and a new adapter are set up on every path, even when nothing
 * was parsed.
 */
package com.veltafen.ui;

import android.util.Log;
import android.view.View;

import com.veltafen.config.FormState;
import com.veltafen.form.DetailListAdapter;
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

class TransmitDetailDataCallback implements StringCallback {

	final TransmitDetailActivity activity;

	TransmitDetailDataCallback(TransmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final String result) {
		PageParser parser = new PageParserImpl();
		FormState formState = null;
		// A null or empty reply, or one that fails to parse, leaves formState null, so listContent
		// keeps whatever it held before.
		if (result == null || result.equals("")) {
		} else {
			try {
				formState = parser.parsePage(result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (formState != null) {
			Iterator<Component> iterator = formState.getItems().iterator();
			List<Map<String, String>> data = new ArrayList<Map<String, String>>();
			while (iterator.hasNext()) {
				Component obj = iterator.next();
				if (obj instanceof TextWidget) {
					TextWidget textWidget = (TextWidget) obj;
					String lable = textWidget.getLabel();
					String value = textWidget.getText();
					List<String> item = new ArrayList<String>();
					// Unlike the to-do callback, none of these labels sets a flag here; they are
					// simply left out.
					if ("@history:".equals(lable) || "@back:".equals(lable)
							|| "@opinion:".equals(lable)
							|| "@encyclic:".equals(lable)) {
					} else {
						// Appending an empty string stores a null label or value as the text
						// "null".
						item.add(lable + "");
						item.add(value + "");
						activity.listContent.add(item);
					}
					Log.i("test1", "label=" + lable);
					Log.i("test1", "value=" + value);
				} else if (obj instanceof TextLabel) {
					TextLabel textLabel = (TextLabel) obj;
					// With the constant compared first, a label without an id is skipped instead
					// of failing; when both id and docid appear, the later one wins.
					if ("id".equals(textLabel.getId())
							|| "docid".equals(textLabel.getId())) {
						activity.detailId = textLabel.getText();
					}
				}
			}
			// Each header item whose text is 查看附件 adds a row with 附件查看 as both label and value.
			for (MenuItem item : formState.getHeader().getChildren()) {
				if (item.getText().equals("查看附件")) {
					List<String> item2 = new ArrayList<String>();
					item2.add("附件查看");
					item2.add("附件查看");
					activity.listContent.add(item2);
				}
			}
		}
		// The adapter is rebuilt from the current listContent each time a reply arrives.
		activity.layoutView.setVisibility(View.VISIBLE);
		activity.detailAdapter = new DetailListAdapter(activity,
				activity.listContent);
		activity.detailList.setAdapter(activity.detailAdapter);
		Log.i("test", "转发工作详情报文:" + result);
	}
}
