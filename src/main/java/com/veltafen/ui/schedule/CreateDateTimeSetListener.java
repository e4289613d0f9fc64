/*
 * On the dialog's button click, writes the activity's stored year, month, day, hour and minute as
 * text into the start view when isBusy is true, and into the end view otherwise.
 */
package com.veltafen.ui.schedule;

import android.content.DialogInterface;

class CreateDateTimeSetListener implements DialogInterface.OnClickListener {
    final ScheduleCreateActivity activity;
    CreateDateTimeSetListener(ScheduleCreateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.isBusy) {
            // Month, day, hour and minute below 10 get a leading zero, so hour 9 and minute 5
            // become "09:05"; the year is written unchanged.
            activity.startView.setText(activity.year+"年"
                    + (activity.month > 9 ? activity.month : "0"+activity.month)+"月"
                    + (activity.day > 9 ? activity.day : "0"+activity.day)+"日 "
                    + (activity.hour > 9 ? activity.hour : "0"+activity.hour)+":"
                    + (activity.minute > 9 ? activity.minute : "0"+activity.minute));
        } else {
            activity.endView.setText(activity.year+"年"
                    + (activity.month > 9 ? activity.month : "0"+activity.month)+"月"
                    + (activity.day > 9 ? activity.day : "0"+activity.day)+"日 "
                    + (activity.hour > 9 ? activity.hour : "0"+activity.hour)+":"
                    + (activity.minute > 9 ? activity.minute : "0"+activity.minute));
        }
    }
}
