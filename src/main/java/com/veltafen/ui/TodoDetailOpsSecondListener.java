/*
 * Sends the second back option for the current to-do item, then closes the popup.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.model.OfficeBack;
import com.veltafen.request.ActionDef;

class TodoDetailOpsSecondListener implements OnClickListener {

	final TodoDetailActivity activity;

	TodoDetailOpsSecondListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tempNotion = activity.inputEdit.getText() + "";
		ActionDef action = new ActionDef();
		// On A8 the action name and ops come from backOptions entry 1, so the list needs at least
		// two OfficeBack entries; on IOA a fixed action name is used with ops 1; any other
		// platform sets neither.
		if ("A8".equals(activity.platform)) {
			action.setName(((OfficeBack) activity.backOptions.get(1)).getAction());
			activity.addParam(action, "ops", ((OfficeBack) activity.backOptions.get(1)).getOps());
		} else if ("IOA".equals(activity.platform)) {
			action.setName("402880301eba1c26011eba82b3700003");
			activity.addParam(action, "ops", "1");
		}
		// The opinion text read from inputEdit goes out as tmpNotion, along with the document id
		// and pendingDoc.
		activity.addParam(action, "docid", activity.docId);
		activity.addParam(action, "worktype", activity.pendingDoc);
		activity.addParam(action, "tmpNotion", activity.tempNotion);
		activity.requestBack(action);
		activity.mailPopup.dismiss();
	}
}
