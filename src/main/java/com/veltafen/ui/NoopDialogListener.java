/*
 * Dialog button handler that takes no action when clicked.
 */
package com.veltafen.ui;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	NoopDialogListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
