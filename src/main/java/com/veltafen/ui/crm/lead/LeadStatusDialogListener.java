/*
 * Handles confirmation of the lead status dialog: takes the first checked option in the activity's
 * radioOptions and sends the status change for this lead, with that option's value as statusDesc,
 * under request code 2. With nothing checked it only shows a toast asking the user to choose a
 * status first.
 */
package com.veltafen.ui.crm.lead;

import android.content.DialogInterface;
import android.widget.Toast;

import com.veltafen.model.FormView.FormSelect;
import com.veltafen.request.ActionDef;

/** 状态选择确认事件 */
class LeadStatusDialogListener implements DialogInterface.OnClickListener {
	final LeadReadActivity activity;

	LeadStatusDialogListener(LeadReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FormSelect select = null;
		for (int i = 0; i < activity.radioOptions.size(); i++) {
			FormSelect option = activity.radioOptions.get(i);
			if (option.checked) {
				select = option;
				break;
			}
		}
		if (select == null)
			Toast.makeText(activity, "请先选择状态！", Toast.LENGTH_SHORT).show();
		else {
			ActionDef actionDef = new ActionDef();
			actionDef.setName("dcd2b8bb1c6b45f1a0cae4026c2c6f8f");
			activity.addField(actionDef, "docid", activity.docId);
			activity.addField(actionDef, "tableName", "lead");
			activity.addField(actionDef, "statusDesc", select.value);
			activity.requestData(actionDef, 2);
		}
	}
}
