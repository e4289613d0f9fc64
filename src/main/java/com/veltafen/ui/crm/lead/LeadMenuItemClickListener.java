/*
 * Handles taps on the lead read screen's popup menu by the item's name. Delete, cancel and
 * reactivate send requests through the activity with request codes 0, 1 and 3; transfer and
 * convert open other activities with request codes 50 and 60. Cancel sends its request only while
 * radioValues is null and otherwise shows the radio dialog.
 */
package com.veltafen.ui.crm.lead;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.request.ActionDef;
import com.veltafen.ui.crm.CRMTransferActivity;

/**
 * 弹出菜单项点击事件
 */
class LeadMenuItemClickListener implements AdapterView.OnItemClickListener {
	final LeadReadActivity activity;

	LeadMenuItemClickListener(LeadReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Branches compare this name exactly with the literals below; a name that matches none
		// still dismisses the popup.
		String name = (String) activity.menuItems.get(position).get("name");
		if ("删除".equals(name)) {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("1287c0b0f550472cb31e8765d154b41b");
			activity.addField(actionDef, "docid", activity.docId);
			activity.addField(actionDef, "tableName", "lead");
			activity.requestData(actionDef, 0);
		} else if ("取消线索".equals(name)) {
			if (activity.radioValues == null) {
				ActionDef actionDef = new ActionDef();
				actionDef.setName("3b1283c381754c2cb5141b72cc85266f");
				activity.addField(actionDef, "tableName", "lead");
				activity.requestData(actionDef, 1);
			} else {
				activity.showRadioDialog();
			}
		} else if ("移交".equals(name)) {
			Intent intent = new Intent(activity, CRMTransferActivity.class);
			intent.putExtra("docid", activity.docId);
			intent.putExtra("tableName", "lead");
			// Request code 50 lets the activity tell the transfer result apart from the conversion
			// result, which uses 60.
			activity.startActivityForResult(intent, 50);
		} else if ("重新激活线索".equals(name)) {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("a4329f3254bf400680ceea153d02b2c0");
			activity.addField(actionDef, "docid", activity.docId);
			activity.addField(actionDef, "tableName", "lead");
			activity.requestData(actionDef, 3);
		} else if ("转换线索".equals(name)) {
			Intent intent = new Intent(activity, LeadConvertActivity.class);
			intent.putExtra("docid", activity.docId);
			activity.startActivityForResult(intent, 60);
		}
		if (null != activity.menuPopup)
			activity.menuPopup.dismiss();
	}
}
