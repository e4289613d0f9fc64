/*
 * Opens MonitorActivity from the main list adapter's context; MainListAdapter attaches it to the
 * view-all button of the 流程监控 group.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.MonitorActivity;

class MonitorClickListener implements View.OnClickListener {

	MonitorClickListener(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	final MainListAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, MonitorActivity.class);
		adapter.context.startActivity(intent);
	}
}
