package com.veltafen.ui;

import android.view.KeyEvent;
import android.view.View;

class TodoDetailBackKeyListener implements View.OnKeyListener {
	final TodoDetailActivity activity;

	TodoDetailBackKeyListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean flag = false;
		// The null check lets this listener run safely before morePopup has been assigned.
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.morePopup != null) {
			if (activity.morePopup.isShowing()) {
				activity.morePopup.dismiss();
				flag = true;
			}
		}
		return flag;
	}
}
