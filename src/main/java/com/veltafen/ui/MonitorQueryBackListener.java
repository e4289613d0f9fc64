/*
 * Click listener that closes the MonitorQueryActivity it was created with by calling finish.
 */
package com.veltafen.ui;

import android.view.View;

class MonitorQueryBackListener implements View.OnClickListener {
	final MonitorQueryActivity activity;
	MonitorQueryBackListener(MonitorQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
