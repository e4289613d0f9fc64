/*
 * Handles the server reply to a circulate request. It parses the reply as a page and looks for the
 * TextLabel whose id is "type". It then shows a centered toast: success when that label's text is
 * "success", and an error otherwise.
 */
package com.veltafen.ui;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;

// 传阅
class ReadConfirmCallback implements StringCallback {
	final TodoDetailActivity activity;

	ReadConfirmCallback(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String results) {
		
		PageParser xmlPageParser = new PageParserImpl();
		FormState form = null;
		// A null or empty reply shows no toast at all.
		if (results != null && !"".equals(results)) {

			try {
				form = xmlPageParser.parsePage(results);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse exception is only printed, and the method returns without any toast.
				return;
			}
			Iterator items = form.getItems().iterator();

			while (items.hasNext()) {

				Component item = (Component) items.next();

				if (item instanceof TextLabel) {
					TextLabel textlabel = (TextLabel) item;
					// Every TextLabel with id "type" produces its own toast, so a reply with two
					// such labels shows two toasts.
					if ("type".equals(textlabel.getId())) {
						if ("success".equals(textlabel.getText())) {

							ToastUtils.showCenterToast(activity, "传阅成功");
						} else {
							ToastUtils.showCenterToast(activity, "传阅错误");
						}

					}
				}
			}

		} 

	}
}
