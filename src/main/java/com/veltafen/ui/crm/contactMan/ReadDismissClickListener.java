/*
 * Click listener that closes the read screen's popup menu; popupWindow must already be non-null
 * when the click arrives.
 */
package com.veltafen.ui.crm.contactMan;

import android.view.View;

class ReadDismissClickListener implements View.OnClickListener {
    final ContactManReadActivity activity;

    ReadDismissClickListener(ContactManReadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
