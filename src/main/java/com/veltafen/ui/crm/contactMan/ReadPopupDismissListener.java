/*
 * When the popup closes, sets the activity window's alpha attribute back to 1.0, so the screen
 * draws fully opaque again.
 */
package com.veltafen.ui.crm.contactMan;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ReadPopupDismissListener implements
        PopupWindow.OnDismissListener {
    final ContactManReadActivity activity;

    ReadPopupDismissListener(ContactManReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0f;
		activity.getWindow().setAttributes(params);
	}
}
