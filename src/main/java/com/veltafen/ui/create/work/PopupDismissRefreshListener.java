/*
 * On tap, closes the popup first and then has the activity collect the current form values.
 */
package com.veltafen.ui.create.work;

import android.view.View;

class PopupDismissRefreshListener implements View.OnClickListener{

	final CreateWorkActivity activity;
	PopupDismissRefreshListener(CreateWorkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.collectFormValues();
	}

}
