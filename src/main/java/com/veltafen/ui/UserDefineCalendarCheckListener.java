/*
 * Stores the calendar switch of the user-define screen as 1 or 0, both in the activity field and
 * in the user_define preferences under calendar.
 */
package com.veltafen.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class UserDefineCalendarCheckListener implements OnCheckedChangeListener {

	final UserDefineActivity activity;

	UserDefineCalendarCheckListener(UserDefineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences preference = activity.getSharedPreferences(
				"user_define", Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		if (isChecked) {
			activity.calendarSetting = 1;
		} else {
			activity.calendarSetting = 0;
		}
		editor.putInt("calendar", activity.calendarSetting);
		// commit writes synchronously, so the value is stored before this callback returns.
		editor.commit();
	}
}
