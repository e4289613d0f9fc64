/*
 * Opens a date picker preset to the activity's year, month and day; MonitorQueryEndDateSetListener
 * writes the chosen date into toShow.
 */
package com.veltafen.ui;

import android.app.DatePickerDialog;
import android.view.View;

class MonitorQueryEndDateListener implements View.OnClickListener {
	final MonitorQueryActivity activity;

	MonitorQueryEndDateListener(MonitorQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(activity, 
				new MonitorQueryEndDateSetListener(this), activity.year,
				activity.month, activity.day).show();
	}

}
