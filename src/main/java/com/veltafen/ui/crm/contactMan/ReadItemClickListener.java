/*
 * Handles taps in the contact detail popup menu, where the tapped row's name picks the action.
 * Delete, deactivate and activate each build an ActionDef with the document id and table name,
 * then pass action code 0, 1 or 2 to requestAction. Transfer opens CRMTransferActivity for a
 * result with request code 50. The popup is dismissed after any tap.
 */
package com.veltafen.ui.crm.contactMan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.request.ActionDef;
import com.veltafen.ui.crm.CRMTransferActivity;

import java.util.Map;

class ReadItemClickListener implements AdapterView.OnItemClickListener {
    final ContactManReadActivity activity;

    ReadItemClickListener(ContactManReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// The position indexes menuItems, so that list must match the rows currently shown. An
		// unmatched name only dismisses the popup.
		Map<String, String> map = activity.menuItems.get(position);
		String text = map.get("name");
		if ("删除".equals(text)) {
			ActionDef def = new ActionDef();
			def.setName("1287c0b0f550472cb31e8765d154b41b");
			activity.addParam(def, "docid", activity.docId);
			activity.addParam(def, "tableName", "contactMan");
			activity.requestAction(def, 0);
		} else if ("移交".equals(text)) {
			Intent intent = new Intent(activity, CRMTransferActivity.class);
			intent.putExtra("docid", activity.docId);
			intent.putExtra("tableName", "contactMan");
			activity.startActivityForResult(intent, 50);
		} else if ("停用联系人".equals(text)) {
			ActionDef def = new ActionDef();
			def.setName("341f5d42cda543fea49cb6bdd1e6030e");
			activity.addParam(def, "docid", activity.docId);
			activity.addParam(def, "tableName", "contactMan");
			activity.requestAction(def, 1);
		} else if ("激活联系人".equals(text)) {
			ActionDef def = new ActionDef();
			def.setName("a4329f3254bf400680ceea153d02b2c0");
			activity.addParam(def, "docid", activity.docId);
			activity.addParam(def, "tableName", "contactMan");
			activity.requestAction(def, 2);
		}
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
	}
}
