/*
 * Handles the create-contact response. The text of every DialogDef in the parsed XML page is shown
 * as a centered toast. The new-contact activity finishes only when that text equals the
 * creation-success string.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ToastUtils;

import java.util.List;

class NewSaveCallback implements StringCallback {
    final ContactManNewActivity activity;

    NewSaveCallback(ContactManNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String xml) {
		try {
			PageParser pareser = new PageParserImpl();
			if (xml == null || "".equals(xml)) {
				return;
			}
			List<Component> components = pareser.parsePage(xml).getItems();
			for (Component component : components) {
				if (component instanceof DialogDef) {
					DialogDef dialogDef = (DialogDef) component;
					// Comparing from the literal side means a null dialog text does not throw at
					// this check.
					if ("新建成功".equals(dialogDef.getText())) {
						ToastUtils.showCenterToast(activity, dialogDef.getText());
						activity.finish();
					} else {
						ToastUtils.showCenterToast(activity, dialogDef.getText());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
