/*
 * Stores the tapped row as the activity's selectedIndex before calling submitSteps, so the
 * submission sees the new index.
 */
package com.veltafen.ui.create.work;

import android.view.View;
import android.widget.AdapterView;

class StepItemClickListener implements AdapterView.OnItemClickListener {
	final SelectStepsActivity activity;

	StepItemClickListener(SelectStepsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		activity.submitSteps();
	}
}
