/*
 * Closes the activity's popup window when the attached view is tapped, with no other effect.
 */
package com.veltafen.ui.create.work;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener{

	final CreateWorkActivity activity;
	
	DismissPopupClickListener(CreateWorkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
