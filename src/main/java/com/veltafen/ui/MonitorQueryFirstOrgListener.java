/*
 * Opens SelectOrgActivity in person mode with request code 101; the second org listener uses 102,
 * so each returned result can be matched to its picker.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class MonitorQueryFirstOrgListener implements View.OnClickListener {
	final MonitorQueryActivity activity;

	MonitorQueryFirstOrgListener(MonitorQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectOrgActivity.class);
		intent.putExtra("isPerson", true);
		activity.startActivityForResult(intent, 101);
	}

}
