/*
 * Restores the activity window to full opacity when the action popup is dismissed, undoing the 0.5
 * alpha set by showPopupMenu.
 */
package com.veltafen.ui.crm.customer;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 菜单控件关闭监听
 * 
 */
class PopupDismissListener implements PopupWindow.OnDismissListener{

	final CustomerReadActivity activity;

	PopupDismissListener(CustomerReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
