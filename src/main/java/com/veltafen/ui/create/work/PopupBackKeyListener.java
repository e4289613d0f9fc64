/*
 * Consumes the back key only while the activity's popup exists and is showing, and closes it.
 * Otherwise it returns false so the key is handled normally.
 */
package com.veltafen.ui.create.work;

import android.view.KeyEvent;
import android.view.View;

class PopupBackKeyListener implements View.OnKeyListener{

	final CreateWorkActivity activity;
	
	PopupBackKeyListener(CreateWorkActivity activity){
		this.activity = activity;
	}
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			return true;
		}
		return false;
	}

}
