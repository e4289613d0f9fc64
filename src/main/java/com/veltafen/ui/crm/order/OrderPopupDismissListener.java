/*
 * Restores the activity window's full opacity when the popup menu closes.
 */
package com.veltafen.ui.crm.order;

import android.view.WindowManager;
import android.widget.PopupWindow;

class OrderPopupDismissListener implements PopupWindow.OnDismissListener {

	final OrderActivity activity;

	OrderPopupDismissListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// popup窗体背景透明度设置
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Alpha 1f is fully opaque, undoing any lower alpha set while the popup was open.
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}
}
