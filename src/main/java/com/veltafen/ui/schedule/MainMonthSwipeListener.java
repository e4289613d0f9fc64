/*
 * Turns horizontal flings on the schedule main screen into month navigation. A swipe left of more
 * than 120 pixels adds one to viewYear, and a swipe right of more than 120 subtracts one. viewYear
 * is then applied as a count of months added to the current date. After each change the title is
 * redrawn, selectedDate is set to the first day of that month, and loadNetData is called. The
 * other gesture callbacks return false or do nothing, so only flings are consumed.
 */
package com.veltafen.ui.schedule;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Calendar;

class MainMonthSwipeListener implements GestureDetector.OnGestureListener {
    final ScheduleMainActivity activity;
    MainMonthSwipeListener(ScheduleMainActivity activity) { this.activity = activity; }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is the fling's start and e2 its end, so a positive difference means the finger moved
        // left; a movement of exactly 120 pixels or less in either direction is ignored.
        if (e1.getX() - e2.getX() > 120) {
            activity.viewYear += 1;
            activity.showMonthTitle(activity.titleView);
            Calendar calendar = Calendar.getInstance();
            // Adding viewYear months to today lets Calendar roll the year, so month 12 plus an
            // offset of 1 gives January of the following year.
            calendar.set(activity.currentYear, activity.currentMonth - 1, activity.currentDay);
            calendar.add(Calendar.MONTH, activity.viewYear);
            // Calendar.MONTH (0–11) is shown 1-based and padded below 10, e.g. 3 gives "-04-01".
            // The day is always 01.
            activity.selectedDate = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1 > 9 ? calendar.get(Calendar.MONTH) + 1 : ("0" + (calendar.get(Calendar.MONTH) + 1)))
                    + "-" + "01";
            activity.loadNetData();
            return true;
        } else if (e1.getX() - e2.getX() < -120) {
            activity.viewYear -= 1;
            activity.showMonthTitle(activity.titleView);
            Calendar calendar = Calendar.getInstance();
            calendar.set(activity.currentYear, activity.currentMonth - 1, activity.currentDay);
            // Same derivation as the left swipe, with the decreased offset; an offset of -1 from
            // January gives December of the previous year.
            calendar.add(Calendar.MONTH, activity.viewYear);
            activity.selectedDate = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1 > 9 ? calendar.get(Calendar.MONTH) + 1 : ("0" + (calendar.get(Calendar.MONTH) + 1)))
                    + "-" + "01";
            activity.loadNetData();
            return true;
        }
        return false;
    }
}
