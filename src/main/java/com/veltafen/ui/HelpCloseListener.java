/*
 * Click handler that closes the help screen.
 */
package com.veltafen.ui;

import android.view.View;

class HelpCloseListener implements View.OnClickListener {
	final HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
