package com.veltafen.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

class TodoDetailWindowDismissListener implements PopupWindow.OnDismissListener {
	final TodoDetailActivity activity;

	TodoDetailWindowDismissListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// The params are read, changed and written back; changing them without setAttributes would
		// leave the window dimmed.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}
}
