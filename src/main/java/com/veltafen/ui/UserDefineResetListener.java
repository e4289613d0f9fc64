/*
 * Opens the add dialog of the user-define screen through showAddDialog.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;

class UserDefineResetListener implements OnClickListener {

	final UserDefineActivity activity;

	UserDefineResetListener(UserDefineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showAddDialog();
	}
}
