/*
 * Converts Gregorian dates to lunar day or month names by counting days from lunar 1900-01-01. It
 * first subtracts whole lunar years, then walks the months, placing the leap month right after the
 * regular month of the same number. All month and year lengths are read bitwise from LUNAR_INFO.
 * The zodiac animal and the stem-branch year name come from plain modular arithmetic on the
 * Gregorian year.
 */
package com.veltafen.ui.schedule;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 农历：converts a Gregorian date of 1900-01-31 … 2100 into the Chinese lunar calendar.
 * <p>
 * LUNAR_INFO holds one entry per lunar year from 1900: bits 15..4 tell for months 1..12 whether
 * the month has 30 days (set) or 29, bits 3..0 the leap month (0 = none) and bit 16 whether that
 * leap month has 30 days. Lunar 1900-01-01 is Gregorian 1900-01-31.
 */
public class LunarCalendar {

	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
			0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
			0x0d520 }; // 2100

	private static final String[] GAN = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
	private static final String[] ZHI = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
	private static final String[] MONTH_NAMES = { "正月", "二月", "三月", "四月", "五月", "六月", "七月",
			"八月", "九月", "十月", "冬月", "腊月" };
	private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
	private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * The leap month of the lunar year of the date last given to getLunarDate, 0 when that year
	 * has none.
	 */
	public int lunarMonth;

	/**
	 * Low four bits of the year's entry. For example, a value of 4 means 闰四月 follows the fourth
	 * month.
	 */
	private static int leapMonth(int lunarYear) {
		return LUNAR_INFO[lunarYear - 1900] & 0xf;
	}

	/**
	 * Bit 16 chooses 30 or 29 days, and it only counts when the year has a leap month.
	 */
	private static int leapDays(int lunarYear) {
		if (leapMonth(lunarYear) == 0) {
			return 0;
		}
		return (LUNAR_INFO[lunarYear - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	/**
	 * Shifting 0x10000 right by month selects bit 15 for month 1, down to bit 4 for month 12.
	 */
	private static int monthDays(int lunarYear, int month) {
		return (LUNAR_INFO[lunarYear - 1900] & (0x10000 >> month)) != 0 ? 30 : 29;
	}

	/**
	 * Twelve regular months plus any leap month. For example, seven 30-day and five 29-day months
	 * give 355 days, and a 29-day leap month makes 384.
	 */
	private static int yearDays(int lunarYear) {
		int sum = 0;
		for (int month = 1; month <= 12; month++) {
			sum += monthDays(lunarYear, month);
		}
		return sum + leapDays(lunarYear);
	}

	/**
	 * GMT with cleared fields gives exact midnights. The millisecond count therefore divides
	 * evenly into days, and the difference of two results counts whole days unaffected by daylight
	 * saving.
	 */
	private static long epochDay(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.clear();
		// Lenient: month 0 is December of the year before, month 13 January of the next.
		calendar.set(year, month - 1, day);
		return calendar.getTimeInMillis() / DAY_MILLIS;
	}

	/**
	 * The lunar date of a Gregorian date (month 1..12, 0 and 13 roll into the neighbouring
	 * years): the day name such as 初五 or 廿三; unless dayOnly, the first day of a month gives
	 * the month name instead (正月, 闰四月 …).
	 */
	public String getLunarDate(int year, int month, int day, boolean dayOnly) {
		// Days since lunar 1900-01-01. The loop then removes whole lunar years, leaving the day
		// offset within lunarYear.
		int offset = (int) (epochDay(year, month, day) - epochDay(1900, 1, 31));
		int lunarYear = 1900;
		while (offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
		}
		int leap = leapMonth(lunarYear);
		int monthNo = 1;
		boolean isLeap = false;
		// Walks the regular months. Right after the month numbered leap it also tries the leap
		// month, so a day in 闰四月 sets isLeap and keeps monthNo at 4.
		while (true) {
			int days = monthDays(lunarYear, monthNo);
			if (offset < days) {
				break;
			}
			offset -= days;
			if (monthNo == leap) {
				days = leapDays(lunarYear);
				if (offset < days) {
					isLeap = true;
					break;
				}
				offset -= days;
			}
			monthNo++;
		}
		lunarMonth = leap;
		int lunarDay = offset + 1;
		if (lunarDay == 1 && !dayOnly) {
			return (isLeap ? "闰" : "") + MONTH_NAMES[monthNo - 1];
		}
		if (lunarDay == 10) {
			return "初十";
		}
		if (lunarDay == 20) {
			return "二十";
		}
		if (lunarDay == 30) {
			return "三十";
		}
		// lunarDay 15 gives 十 + 五 and 23 gives 廿三. Days 10 and 20 are handled above because this
		// formula would give 十十 and 廿十.
		return DAY_TENS[lunarDay / 10] + DAY_UNITS[(lunarDay - 1) % 10];
	}

	/**
	 * 生肖 of a year, e.g. 2024 → 龙.
	 */
	public String getLunarText(int year) {
		// Subtracting 4 puts 鼠 at index 0, and the second modulo keeps the index non-negative for
		// years below 4. For 2024: 2020 % 12 = 4, giving 龙.
		return ANIMALS[((year - 4) % 12 + 12) % 12];
	}

	/**
	 * 干支纪年 of a year, e.g. 2024 → 甲辰年.
	 */
	public String getLunarDayText(int year) {
		// For 2024: 2020 % 60 = 40, then 40 % 10 = 0 gives 甲 and 40 % 12 = 4 gives 辰.
		int cycle = ((year - 4) % 60 + 60) % 60;
		return GAN[cycle % 10] + ZHI[cycle % 12] + "年";
	}
}
