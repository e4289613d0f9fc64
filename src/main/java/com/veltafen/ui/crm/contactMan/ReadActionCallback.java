/*
 * Handles server replies for the delete, deactivate and activate actions on the contact detail
 * screen, using action code 0, 1 or 2 set by the caller. Each DialogDef in the parsed page is
 * compared with that action's success text. A match shows a fixed toast and finishes the activity;
 * any other text is shown as a toast as it arrives.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ToastUtils;

import java.util.List;

class ReadActionCallback implements StringCallback {
    final ContactManReadActivity activity;
	/**
	 * Action code passed in by ReadItemClickListener: 0 means delete, 1 deactivate and 2 activate.
	 * Any other value shows no toast.
	 */
	private final int action;

    ReadActionCallback(ContactManReadActivity activity, int action) {
		this.activity = activity;
		this.action = action;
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
					if (action == 0) {
						if (dialogDef.getText().equals("删除成功")) {
							ToastUtils.showCenterToast(activity, "删除成功");
							activity.finish();
						} else {
							ToastUtils.showCenterToast(activity, dialogDef.getText());
						}
					} else if (action == 1) {
						if (dialogDef.getText().equals("success")) {
							ToastUtils.showCenterToast(activity, "客户已停用");
							activity.finish();
						} else {
							ToastUtils.showCenterToast(activity, dialogDef.getText());
						}
					} else if (action == 2) {
						if (dialogDef.getText().equals("success")) {
							ToastUtils.showCenterToast(activity, "激活成功");
							activity.finish();
						} else {
							ToastUtils.showCenterToast(activity, dialogDef.getText());
						}
					}
				}
			}
			// Runs after the loop even when finish was called, passing the action code as the page
			// index.
			activity.onPageSelected(action);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
