package com.veltafen.ui.schedule;

import java.util.Calendar;

/**
 * Date arithmetic for the calendar grid. Months are 1 to 12.
 */
public class CalendarHelper {
    private int daysInMonth = 0;
    private int firstWeekday = 0;

    /**
     * 求一个月里第一天是星期几。星期日为0.
     */
    public int getFirstWeekday(int y, int m) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, hence m - 1.
        cal.set(y, m - 1, 1);
        // DAY_OF_WEEK starts at 1 for Sunday, so subtracting 1 gives Sunday = 0 through Saturday =
        // 6.
        firstWeekday = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return firstWeekday;
    }

    /**
     * 求一个月有多少天
     */
    public int getDaysInMonth(boolean isLeapYear, int inMonth) {
        switch (inMonth) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
            case 2:
                if (isLeapYear) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                break;
            // A month outside 1 to 12 returns the previous result, or 0 on first use.
            default:
                break;
        }
        return daysInMonth;
    }

    /**
     * 判断给定year是否为闰年
     */
    public boolean isLeapYear(int year) {
        // Century years are leap years only when divisible by 400. For example, 2000 is a leap
        // year, 1900 is not, and 2024 is.
        return ((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0));
    }

}
