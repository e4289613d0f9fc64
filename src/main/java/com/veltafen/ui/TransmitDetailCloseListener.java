/*
 * Closes the forwarded-work detail screen when its close button is tapped.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;

class TransmitDetailCloseListener implements OnClickListener {

	final TransmitDetailActivity activity;

	TransmitDetailCloseListener(TransmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
