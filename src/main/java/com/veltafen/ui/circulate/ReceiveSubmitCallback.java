/*
 * Reads the reply to a submit from the receive screen and reports the result. A TextLabel with id
 * "type" and text "success" finishes the activity and shows a toast; any other text shows a
 * failure toast. A null or empty reply, or one that fails to parse, shows nothing, and the
 * progress dialog is dismissed afterwards.
 */
package com.veltafen.ui.circulate;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.List;

class ReceiveSubmitCallback implements StringCallback {
	final CirculateReceiveActivity activity;
	ReceiveSubmitCallback(CirculateReceiveActivity activity){this.activity=activity;}
	@Override
	public void onResult(String response) {
		PageParser parser = new PageParserImpl();
		FormState state = null;
		if (response != null && !"".equals(response)) {
			try {
				state = parser.parsePage(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed parse leaves state null and is treated as a reply with no components.
			List<Component> components = state != null ? state.getItems() : new ArrayList<Component>();
			for (Component component : components) {
				if (component instanceof TextLabel) {
					TextLabel label = (TextLabel) component;
					if ("type".equals(label.getId())) {
						if ("success".equals(label.getText())) {
							activity.finish();
							ToastUtils.showCenterToast(activity, "已阅毕");
						} else {
							ToastUtils.showCenterToast(activity, "提交失败");
						}
					}
				}
			}
		}
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
		
	}

	
}
