/*
 * Handles a month schedule response. It parses the XML, then clears and refills monthList in
 * place. On the first load it builds the CalendarAdapter; after that it shifts the existing
 * adapter to the viewed month. It finishes by loading today's day list and redrawing the month
 * title.
 */
package com.veltafen.ui.schedule;

import com.veltafen.form.CalendarAdapter;
import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class MainScheduleLoadCallback implements StringCallback {
    final ScheduleMainActivity activity;
    MainScheduleLoadCallback(ScheduleMainActivity activity) { this.activity = activity; }

    @Override
    public void onResult(String result) {
        XmlPullTool xmlTool = new XmlPullTool();
        Map<String, Object> resultMap = xmlTool.readScheduleMonth(result);
        if (activity.monthList == null) {
            // The list is created once and then refilled in place; the adapter is built with this
            // same object and afterwards only shifted, never handed a new list.
            activity.monthList = new ArrayList<>();
        } else {
            activity.monthList.clear();
        }
        // When parsing returns null, the month is left with an empty list.
        if (resultMap != null) activity.monthList.addAll((List) resultMap.get("list"));
        if (activity.calendar == null) {
            activity.calendar = new CalendarAdapter(activity, activity.monthList,
                    activity.viewYear, activity.viewMonth, activity.currentYear, activity.currentMonth, activity.currentDay);
            // Grid listeners are attached only once, when the adapter is first created.
            activity.initGridListeners();
            activity.calendarGrid.setAdapter(activity.calendar);
        } else {
            activity.calendar.shiftMonth(activity.viewYear, activity.viewMonth, activity.currentYear, activity.currentMonth, activity.currentDay);
            activity.calendar.notifyDataSetChanged();
        }
        // The day list is always reset to today's date in yyyy-MM-dd form, whichever month is on
        // screen.
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String theDate = dateFormat.format(date);
        activity.refreshDayList(theDate);
        activity.showMonthTitle(activity.titleView);
    }
}
