/*
 * Handles the reply to a create request from CustomerNewActivity: each DialogDef in the parsed
 * page is shown as a centered toast, and the activity finishes only when the text equals the fixed
 * creation-success message. Unlike CustomerInfoSaveListener, it sets no activity result before
 * finishing.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ToastUtils;

class CustomerNewResponseListener implements StringCallback {
	final CustomerNewActivity activity;

	CustomerNewResponseListener(CustomerNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser parse = new PageParserImpl();
			if (result != null || !"".equals(result)) {
				for (Component component : parse.parsePage(result).getItems()) {
					if (component instanceof DialogDef) {
						DialogDef dialogDef = (DialogDef) component;
						if ("新建成功".equals(dialogDef.getText())) {
							ToastUtils.showCenterToast(activity, dialogDef.getText());
							activity.finish();
						}else {
							ToastUtils.showCenterToast(activity, dialogDef.getText());
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
