/*
 * Formats the picked date as yyyy-MM-dd and writes it into the query screen's fromShow field.
 */
package com.veltafen.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

class MonitorQueryStartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final MonitorQueryStartDateListener owner;

	MonitorQueryStartDateSetListener(MonitorQueryStartDateListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		// The day is set to 1 first so that changing the year and month cannot roll over. If today
		// is the 31st, moving to a 30-day month would otherwise land in the next month.
		// monthOfYear is zero-based, matching setMonth.
		date.setDate(1);
		date.setYear(year - 1900);   //Date year是从1900开始
		date.setMonth(monthOfYear);
		date.setDate(dayOfMonth);
		owner.activity.fromShow.setText(sdf.format(date));
	}

}
