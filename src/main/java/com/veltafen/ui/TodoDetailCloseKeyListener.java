package com.veltafen.ui;

import android.view.KeyEvent;
import android.view.View;

class TodoDetailCloseKeyListener implements View.OnKeyListener {
	final TodoDetailActivity activity;

	TodoDetailCloseKeyListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		// A null mailPopup is treated the same as a hidden one.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.mailPopup != null) {
			if (activity.mailPopup.isShowing()) {
				activity.mailPopup.dismiss();
				flag = true;
			}
		}
		return flag;
	}
}
