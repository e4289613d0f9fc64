/*
 * Click listener that dismisses the activity's menu popup; menuPopup must be non-null when
 * clicked.
 */
package com.veltafen.ui.crm.lead;

import android.view.View;

class LeadPopupCloseListener implements View.OnClickListener {
	final LeadReadActivity activity;

	LeadPopupCloseListener(LeadReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuPopup.dismiss();
	}
}
