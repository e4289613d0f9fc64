/*
 * Opens BedoActivity from the main list adapter's context; MainListAdapter attaches it to the
 * view-all button of the 在办 group.
 */
package com.veltafen.form;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.BedoActivity;

class BedoClickListener implements View.OnClickListener {

	BedoClickListener(MainListAdapter adapter) {
		this.adapter = adapter;
	}

	final MainListAdapter adapter;

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, BedoActivity.class);
		adapter.context.startActivity(intent);
	}
}
