/*
 * When the popup closes, the activity window's alpha is set back to 1 so the screen behind is
 * drawn fully opaque again.
 */
package com.veltafen.ui.create.work;

import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{

	final CreateWorkActivity activity;
	
	PopupDismissListener(CreateWorkActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1f;
		activity.getWindow().setAttributes(params);
	}

}
