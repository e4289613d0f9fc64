/*
 * Dialog button listener with an empty onClick, for a button that needs no action of its own.
 */
package com.veltafen.ui.crm.order;

import android.content.DialogInterface;

class OrderDialogNoOpClickListener implements DialogInterface.OnClickListener {

	final OrderActivity activity;

	OrderDialogNoOpClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
