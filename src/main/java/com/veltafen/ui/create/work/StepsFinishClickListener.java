/*
 * Click listener that closes the step selection screen by finishing SelectStepsActivity.
 */
package com.veltafen.ui.create.work;

import android.view.View;

class StepsFinishClickListener implements View.OnClickListener {
	final SelectStepsActivity activity;

	StepsFinishClickListener(SelectStepsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
