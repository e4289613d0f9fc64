/*
 * Closes ApplicationAllActivity when the attached view is clicked, by calling finish on the
 * activity passed to the constructor.
 */
package com.veltafen.ui;

import android.view.View;

class ApplicationAllBackClickListener implements View.OnClickListener {
	final ApplicationAllActivity activity;

	ApplicationAllBackClickListener(ApplicationAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
