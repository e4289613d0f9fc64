/*
 * Routes toolbar clicks by view id. Back finishes the monitor screen, home opens MainActivity and
 * the search area opens MonitorQueryActivity; other ids are ignored.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

import com.veltafen.moa.R;

class MonitorToolbarClickListener implements View.OnClickListener {
	final MonitorActivity activity;

	MonitorToolbarClickListener(MonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			activity.finish();
			break;
		case R.id.iv_home:
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			break;
		case R.id.rl_search:
			intent = new Intent(activity, MonitorQueryActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
