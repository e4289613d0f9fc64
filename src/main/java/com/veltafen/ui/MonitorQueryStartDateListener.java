/*
 * Opens a date picker preset to the activity's year, month and day;
 * MonitorQueryStartDateSetListener writes the chosen date into fromShow.
 */
package com.veltafen.ui;

import android.app.DatePickerDialog;
import android.view.View;

class MonitorQueryStartDateListener implements View.OnClickListener {
	final MonitorQueryActivity activity;

	MonitorQueryStartDateListener(MonitorQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new DatePickerDialog(activity,
				new MonitorQueryStartDateSetListener(this), activity.year,
				activity.month, activity.day).show();
	}

}
