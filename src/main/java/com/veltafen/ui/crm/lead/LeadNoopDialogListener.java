/*
 * Dialog click listener whose onClick body is empty, so a click triggers no action of its own.
 */
package com.veltafen.ui.crm.lead;

import android.content.DialogInterface;

class LeadNoopDialogListener implements DialogInterface.OnClickListener {
	final LeadReadActivity activity;

	LeadNoopDialogListener(LeadReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
