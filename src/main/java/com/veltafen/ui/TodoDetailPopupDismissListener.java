package com.veltafen.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class TodoDetailPopupDismissListener implements PopupWindow.OnDismissListener {
	final TodoDetailActivity activity;

	TodoDetailPopupDismissListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		// The altered params only take effect once they are passed back through setAttributes.
		activity.getWindow().setAttributes(lp);
	}
}
