/*
 * Parses the server reply to a lead conversion into page components and reacts to each dialog
 * component: text equal to "success" shows a "conversion succeeded" toast and closes the activity,
 * and any other text is shown as a toast.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

/** 转换线索 */
class ConvertResultCallback implements StringCallback {
	final LeadConvertActivity activity;

	ConvertResultCallback(LeadConvertActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String string) {
		try {
			PageParser parser = new PageParserImpl();
			// Null or empty replies are dropped silently, and any exception is only printed.
			if (string != null && !"".equals(string)) {
				for (Component component : parser.parsePage(string).getItems()) {
					if (component instanceof DialogDef) {
						DialogDef dialog = (DialogDef) component;
						if (dialog.getText().equals("success")) {
							ToastUtils.showCenterToast(activity, "转换成功!");
							activity.finish();
						} else {
							ToastUtils.showCenterToast(activity, dialog.getText());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
