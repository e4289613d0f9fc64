/*
 * Click listener that closes the MonitorDetailActivity it was created with by calling finish.
 */
package com.veltafen.ui;

import android.view.View;

class MonitorDetailBackListener implements View.OnClickListener {
	final MonitorDetailActivity activity;
	MonitorDetailBackListener(MonitorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
