/*
 * Handles the back button of the to-do detail screen.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TodoDetailBackListener implements OnClickListener {

	final TodoDetailActivity activity;

	TodoDetailBackListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// In pull mode MainActivity is started before this activity finishes; otherwise the
		// activity just finishes.
		if (activity.pullMode) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
