/*
 * Mirrors each time picker change into the create activity's hour (0–23) and minute fields, which
 * the date-time dialog reads when it formats.
 */
package com.veltafen.ui.schedule;

import android.widget.TimePicker;

class CreateTimeChangedListener implements TimePicker.OnTimeChangedListener {
    final ScheduleCreateActivity activity;
    CreateTimeChangedListener(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.hour = hourOfDay;
        activity.minute = minute;
    }
}
