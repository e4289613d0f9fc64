/*
 * Dialog click listener that keeps the AboutUsActivity it was built for; a click on any button
 * changes no state.
 */
package com.veltafen.ui;

import android.content.DialogInterface;

class AboutUsDialogListener implements DialogInterface.OnClickListener {
	final AboutUsActivity activity;

	AboutUsDialogListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
