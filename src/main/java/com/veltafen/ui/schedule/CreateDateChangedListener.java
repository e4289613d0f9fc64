/*
 * Copies each date picker change into the create activity's year, month and day fields, which the
 * date-time dialog later formats.
 */
package com.veltafen.ui.schedule;

import android.widget.DatePicker;

class CreateDateChangedListener implements DatePicker.OnDateChangedListener {
    final ScheduleCreateActivity activity;
    CreateDateChangedListener(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        // DatePicker months are 0-based, so 2 is stored as 3.
        activity.month = monthOfYear + 1;
        activity.day = dayOfMonth;
    }
}
