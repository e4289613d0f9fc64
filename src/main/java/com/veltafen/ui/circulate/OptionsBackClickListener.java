/*
 * Closes the options screen by finishing the activity when the back view is clicked.
 */
package com.veltafen.ui.circulate;

import android.view.View;

class OptionsBackClickListener implements View.OnClickListener {
	final CirculateOptionsActivity activity;
	OptionsBackClickListener(CirculateOptionsActivity activity){this.activity=activity;}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

	
}
