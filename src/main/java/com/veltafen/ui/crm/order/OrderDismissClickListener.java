/*
 * Click listener that dismisses OrderActivity's popup menu; menuWindow must be non-null when it
 * fires.
 */
package com.veltafen.ui.crm.order;

import android.view.View;

class OrderDismissClickListener implements View.OnClickListener {

	final OrderActivity activity;

	OrderDismissClickListener(OrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuWindow.dismiss();
	}
}
