/*
 * Keeps the owner's timeText in step with the picker as zero-padded HH:mm: hour 7 and minute 5
 * give "07:05", while 14 and 30 give "14:30".
 */
package com.veltafen.ui.crm;

import android.widget.TimePicker;

class TimeChangeListener implements TimePicker.OnTimeChangedListener {
	final CrmFormClickListener owner;

	TimeChangeListener(CrmFormClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onTimeChanged(TimePicker picker, int hourOfDay, int minute) {
		String hourText = hourOfDay > 9 ? "" + hourOfDay : "0" + hourOfDay;
		String minuteText = minute > 9 ? "" + minute : "0" + minute;
		this.owner.timeText = (hourText + ":" + minuteText);
	}
}
