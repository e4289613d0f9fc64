/*
 * Handles the reply to a save request from CustomerInfoActivity: every DialogDef in the parsed
 * page is shown as a centered toast, and only a dialog whose text equals the fixed success message
 * sets RESULT_OK and finishes the activity.
 */
package com.veltafen.ui.crm.customer;

import android.app.Activity;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ToastUtils;

class CustomerInfoSaveListener implements StringCallback {
	final CustomerInfoActivity activity;

	CustomerInfoSaveListener(CustomerInfoActivity activity) {
		this.activity= activity;
	}

	@Override
	public void onResult(String result) {
		try {
			PageParser parse = new PageParserImpl();
			if (result != null || !"".equals(result)) {
				for (Component component : parse.parsePage(result).getItems()) {
					if (component instanceof DialogDef) {
						DialogDef dialogDef = (DialogDef) component;
						ToastUtils.showCenterToast(activity, dialogDef.getText());
						// A dialog with null text makes this throw after its toast, and the
						// exception is caught, so no result is set.
						if (dialogDef.getText().equals("保存成功")) {
							activity.setResult(Activity.RESULT_OK);
							activity.finish();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
