package com.veltafen.ui;

import android.view.View;

/**
 * This only closes the more-menu popup and changes no other state.
 */
class TodoDetailDismissClickListener implements View.OnClickListener {
	final TodoDetailActivity activity;

	TodoDetailDismissClickListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.morePopup.dismiss();

	}
}
