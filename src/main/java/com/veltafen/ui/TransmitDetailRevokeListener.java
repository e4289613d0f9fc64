/*
 * Builds the withdraw action for the current forwarded document and passes it to the activity.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;

import com.veltafen.request.ActionDef;

class TransmitDetailRevokeListener implements OnClickListener {

	final TransmitDetailActivity activity;

	TransmitDetailRevokeListener(TransmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionDef action = new ActionDef();
		action.setName("402880301ebf08c7011ebf2524510001");
		// The document goes under ids with transPageStart under pageStart; the action name is a
		// fixed identifier.
		activity.addParam(action, "ids", activity.currentDocId);
		activity.addParam(action, "pageStart", activity.transPageStart);
		activity.withdraw(action);
	}
}
