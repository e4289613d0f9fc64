/*
 * Handles the save response for the contact info screen. Each DialogDef in the parsed XML page is
 * shown as a centered toast. When the text equals the save-success string, the activity returns
 * RESULT_OK and finishes.
 */
package com.veltafen.ui.crm.contactMan;

import android.app.Activity;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ToastUtils;

import java.util.List;

class InfoSaveCallback implements StringCallback {
    final ContactManInfoActivity activity;

    InfoSaveCallback(ContactManInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String xml) {
		try {
			PageParser pareser = new PageParserImpl();
			// A null or empty response is ignored silently, with no toast and no result set.
			if (xml == null || "".equals(xml)) {
				return;
			}
			List<Component> components = pareser.parsePage(xml).getItems();
			for (Component component : components) {
				if (component instanceof DialogDef) {
					DialogDef dialogDef = (DialogDef) component;
					ToastUtils.showCenterToast(activity, dialogDef.getText());
					if(dialogDef.getText().equals("保存成功")){
						activity.setResult(Activity.RESULT_OK);
						activity.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
