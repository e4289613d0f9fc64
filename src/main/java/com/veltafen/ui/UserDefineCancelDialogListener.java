/*
 * Closes the dialog without changing anything, whichever button was pressed.
 */
package com.veltafen.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class UserDefineCancelDialogListener implements OnClickListener {

	final UserDefineActivity activity;

	UserDefineCancelDialogListener(UserDefineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
