package com.veltafen.ui;

import android.view.View;

/**
 * This only closes the mail popup and changes nothing else.
 */
class TodoDetailCloseClickListener implements View.OnClickListener {
	final TodoDetailActivity activity;

	TodoDetailCloseClickListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mailPopup.dismiss();

	}
}
