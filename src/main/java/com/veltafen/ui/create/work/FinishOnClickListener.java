/*
 * Click listener that closes the flow selection screen by finishing SelectFlowsActivity.
 */
package com.veltafen.ui.create.work;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final SelectFlowsActivity activity;

	FinishOnClickListener(SelectFlowsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
