/*
 * Sets the activity window's alpha back to fully opaque when the menu popup closes, whatever alpha
 * was set while it showed.
 */
package com.veltafen.ui.crm.lead;

import android.view.WindowManager;
import android.widget.PopupWindow;

class LeadPopupWindowDismissListener implements PopupWindow.OnDismissListener {
	final LeadReadActivity activity;

	LeadPopupWindowDismissListener(LeadReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}
}
