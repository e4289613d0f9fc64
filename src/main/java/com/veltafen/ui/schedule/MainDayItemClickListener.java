/*
 * On a calendar grid tap, marks that cell as selected and redraws the grid. Only for cells inside
 * the adapter's day range, it then builds a yyyy-MM-dd date from the adapter's year and month and
 * the cell's day, and reloads the day list.
 */
package com.veltafen.ui.schedule;

import android.view.View;
import android.widget.AdapterView;

class MainDayItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleMainActivity activity;
    MainDayItemClickListener(ScheduleMainActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.calendar.setSelectedPosition(position);
        activity.calendar.notifyDataSetChanged();
        int firstCell = activity.calendar.getFirstDayCell();
        int lastCell = activity.calendar.getLastDayCell();
        // Cells outside firstCell..lastCell are still highlighted, but they trigger no reload.
        if (firstCell <= position && position <= lastCell) {
            String dayUnderSelected
                    = activity.calendar.getItem(position).toString().split("★")[0];
            String yearUnderSelected = activity.calendar.getYear();
            String monthUnderSelected = activity.calendar.getMonth();
            // Month and day are parsed to int and zero-padded, so month "3" and day "7" give
            // "-03-07".
            String dayDate = yearUnderSelected + "-"
                    + (Integer.parseInt(monthUnderSelected) > 9 ? Integer.parseInt(monthUnderSelected) : "0" + Integer.parseInt(monthUnderSelected)) + "-"
                    + (Integer.parseInt(dayUnderSelected) > 9 ? Integer.parseInt(dayUnderSelected) : "0" + Integer.parseInt(dayUnderSelected));
            activity.refreshDayList(dayDate);
        }
    }
}
