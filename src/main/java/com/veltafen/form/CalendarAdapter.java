/*
 * Backs a 7-by-7 month grid for an Android grid view. shiftMonth turns a month offset into a real
 * year and month, computeMonth gets the month's length and first weekday from CalendarHelper, and
 * fillCells writes one "day★lunar" string per cell. Row 0 holds weekday labels, and the other 42
 * cells hold trailing days of the previous month, the current month, then leading days of the
 * next. getView splits each string apart, resets the recycled view, then adds a schedule dot, the
 * selected style and finally today's style. todayPosition and selectedPosition both index the same
 * 49-cell array.
 */
package com.veltafen.form;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veltafen.moa.R;
import com.veltafen.model.Schedule.ScheduleMonth;
import com.veltafen.ui.schedule.CalendarHelper;
import com.veltafen.ui.schedule.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseAdapter {

	/**
	 * Header labels for row 0, in the same column order as every date row below them.
	 */
	private static String[] WEEK_LABELS = new String[] { "日", "一", "二", "三", "四",
			"五", "六" };

	/**
	 * Filled by the no-argument constructor using the pattern "yyyy-M-d", so month and day have no
	 * leading zero and compare directly with String.valueOf(monthNum) in fillCells.
	 */
	private String today = "";
	private String todayYear = "";
	private String todayMonth = "";
	private String todayDay = "";
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

	private Context context;
	private CalendarHelper calendar = null;
	private LunarCalendar lunar = null;

	private boolean leapYear = false;
	private int currentMonthDays = 0;
	/**
	 * Number of previous-month cells shown before day 1; the first current-month cell is index
	 * leadingBlanks + 7.
	 */
	private int leadingBlanks = 0;
	private int previousMonthDays = 0;
	/**
	 * Row 0 holds the weekday labels, leaving 42 cells for dates; every entry is "label★text", and
	 * getView splits it on "★".
	 */
	private String[] cells = new String[7 * 7];

	/**
	 * Stays -1 when today is not in the shown month; fillCells resets it on every refill.
	 */
	private int todayPosition = -1;

	private String year = "";
	private String month = "";
	private String lunarText = "";
	private String lunarMonthText = "";
	private String lunarDayText = "";

	private List<ScheduleMonth> schedules;

	/**
	 * A cell index set by the caller; -1 highlights nothing.
	 */
	private int selectedPosition = -1;

	public CalendarAdapter() {
		Date date = new Date();
		today = dateFormat.format(date);
		String[] tempString = today.split("-");
		todayYear = tempString[0];
		todayMonth = tempString[1];
		todayDay = tempString[2];
	}

	/**
	 * this() records today's date first, so the month laid out here can already mark today.
	 */
	public CalendarAdapter(Context context, List<ScheduleMonth> schedules,
			int jumpMonth, int jumpYear, int year, int month, int day) {
		this();

		this.context = context;
		this.calendar = new CalendarHelper();
		this.lunar = new LunarCalendar();
		this.schedules = schedules;

		this.shiftMonth(jumpMonth, jumpYear, year, month, day);
	}

	/**
	 * Sets the month figures that fillCells reads, so these four assignments must run before the
	 * cells are built.
	 */
	private void computeMonth(int yearNum, int monthNum) {
		leapYear = calendar.isLeapYear(yearNum);
		currentMonthDays = calendar.getDaysInMonth(leapYear, monthNum);
		leadingBlanks = calendar.getFirstWeekday(yearNum, monthNum);
		previousMonthDays = calendar.getDaysInMonth(leapYear, monthNum - 1);
		this.fillCells(yearNum, monthNum);
	}

	private void fillCells(int yearNum, int monthNum) {
		boolean todayExists = false;
		int nextMonthDay = 1;

		for (int index = 0; index < cells.length; index++) {

			if (index < 7) {
				cells[index] = new StringBuilder().append(WEEK_LABELS[index])
						.append("★").append(" ").toString();
			} else if (index < leadingBlanks + 7) {
				// Counts back from the previous month's last day; for example, with 30 days and 3
				// blanks, indexes 7, 8 and 9 show 28, 29 and 30.
				int day = previousMonthDays - leadingBlanks + 1 + index - 7;
				int month = monthNum - 1;
				int year = yearNum;
				String chinaDate = lunar.getLunarDate(year, month, day, false);
				cells[index] = new StringBuilder().append(day).append("★")
						.append(chinaDate).toString();
			} else if (index < currentMonthDays + leadingBlanks + 7) {
				// With 3 blanks, index 10 gives 10 - 3 + 1 - 7 = 1, the first of the month.
				String dayNumber = String.valueOf(index - leadingBlanks + 1
						- 7);
				String chinaDate = lunar.getLunarDate(yearNum, monthNum, index
						- leadingBlanks + 1 - 7, false);
				cells[index] = new StringBuilder()
						.append(index - leadingBlanks + 1 - 7).append("★")
						.append(chinaDate).toString();

				if (todayYear.equals(String.valueOf(yearNum))
						&& todayMonth.equals(String.valueOf(monthNum))
						&& todayDay.equals(dayNumber)) {
					todayPosition = index;
					todayExists = true;
				}

				// These setters run for every current-month cell, so the values that remain come
				// from the month's last day.
				setYear(String.valueOf(yearNum));
				setMonth(String.valueOf(monthNum));

				setLunarText(lunar.getLunarText(yearNum));

				setLunarMonthText(lunar.lunarMonth == 0 ? "" : String.valueOf(lunar.lunarMonth));
				setLunarDayText(lunar.getLunarDayText(yearNum));
			} else {
				// Next-month days count up from 1 until all 49 cells are filled.
				String day = lunar
						.getLunarDate(yearNum, monthNum + 1, nextMonthDay, false);
				cells[index] = new StringBuilder().append(nextMonthDay)
						.append("★").append(day).toString();
				nextMonthDay++;
			}

		}

		// Clears any position left over from a month shown earlier.
		if (todayExists == false) {
			todayPosition = -1;
		}
	}

	/**
	 * Expects a zero-padded "yyyy-MM-dd" key built in getView. The first schedule with an equal
	 * date decides, and it counts only if its data is non-empty; a null or empty list gives false.
	 */
	private boolean hasData(String date) {
		if (schedules != null && schedules.size() > 0) {
			for (ScheduleMonth schedule : schedules) {
				if (schedule.getDate().equals(date)) {
					return !TextUtils.isEmpty(schedule.getData());
				}
			}
		}

		return false;
	}

	/**
	 * With 3 blanks and 31 days, the current month covers indexes 10 through 40, both included.
	 */
	public int getFirstDayCell() {
		return leadingBlanks + 7;
	}

	public int getLastDayCell() {
		return leadingBlanks + currentMonthDays + 7 - 1;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void shiftMonth(int jumpMonth, int jumpYear, int year, int month,
			int day) {
		int calMonth = month + jumpMonth;
		int calYear = year + jumpYear;

		// carry the month offset over into the year, keeping the month in 1..12
		if (calMonth > 0) {
			// A multiple of 12 is December of the year before the quotient: 24 adds 1 year and
			// gives month 12, while 14 takes the else branch, adds 1 year and gives month 2.
			if (calMonth % 12 == 0) {
				calYear += calMonth / 12 - 1;
				calMonth = 12;
			} else {
				calYear += calMonth / 12;
				calMonth = calMonth % 12;
			}
		} else {
			// For zero or less, go back one year and add the truncated quotient: -1 gives month 11
			// one year back, 0 gives December one year back, and -12 gives December two years
			// back.
			calYear -= 1;
			calYear += calMonth / 12;
			calMonth = calMonth % 12 + 12;
		}

		computeMonth(calYear, calMonth);
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setLunarText(String lunarText) {
		this.lunarText = lunarText;
	}

	public void setLunarMonthText(String lunarMonthText) {
		this.lunarMonthText = lunarMonthText;
	}

	public void setLunarDayText(String lunarDayText) {
		this.lunarDayText = lunarDayText;
	}

	public String getYear() {
		return year;
	}

	public String getMonth() {
		return month;
	}

	@Override
	public int getCount() {
		return cells.length;
	}

	@Override
	public Object getItem(int position) {
		return cells[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CalendarViewHolder holder;
		// Inflates the row and caches its three child views once; later binds read them back from
		// the tag.
		if (convertView == null) {
			holder = new CalendarViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.calendar_item, null);
			holder.content = (LinearLayout) convertView
					.findViewById(R.id.ll_content);
			holder.dayText = (TextView) convertView.findViewById(R.id.tvtext);
			holder.dot = convertView.findViewById(R.id.view_dot);

			convertView.setTag(holder);
		} else {
			holder = (CalendarViewHolder) convertView.getTag();
		}

		String[] celldata = cells[position].split("★");

		String day = celldata[0];
		String dayChina = celldata[1];

		holder.dayText.setText(day);
		// Every style is reset first because a recycled convertView may still carry the previous
		// cell's selection, dot or today highlight.
		holder.dayText.setTextColor(context.getResources().getColor(
				R.color.main_divider));
		holder.dot.setVisibility(View.INVISIBLE);
		holder.content.setBackgroundResource(android.R.color.transparent);

		if (position < 7) {
			holder.dayText.setTextColor(Color.WHITE);
			convertView.setBackgroundResource(R.color.transparent);
		}

		// Only current-month cells get a date key, selection styling and schedule dots; other
		// cells keep the divider color set above.
		if (position < currentMonthDays + leadingBlanks + 7
				&& position >= getFirstDayCell()) {
			int dayInt = Integer.parseInt(cells[position].split("★")[0]);
			int monthInt = Integer.parseInt(getMonth());

			// Builds the zero-padded key that hasData compares; for example, month 3 and day 7
			// give "-03-07".
			String date = getYear() + "-"
					+ (monthInt > 9 ? "" + monthInt : "0" + monthInt) + "-"
					+ (dayInt > 9 ? "" + dayInt : "0" + dayInt);

			if (this.selectedPosition == position) {
				holder.content
						.setBackgroundResource(R.drawable.canlendar_selector_day);
				holder.dayText.setTextColor(context.getResources().getColor(
						R.color.corner_bg));

				if (hasData(date)) {
					holder.dot.setBackgroundResource(R.color.login_tv_text);
					holder.dot.setVisibility(View.VISIBLE);
				}
			} else {
				holder.content.setBackgroundResource(android.R.color.transparent);
				holder.dayText.setTextColor(Color.WHITE);

				if (hasData(date)) {
					holder.dot.setBackgroundResource(R.color.white);
					holder.dot.setVisibility(View.VISIBLE);
				}
			}
		}

		// Applied last so that today's background wins even over the selected style.
		if (this.todayPosition == position) {
			holder.content.setBackgroundResource(R.drawable.calendar_current_day);
			holder.dayText.setTextColor(Color.WHITE);
			holder.dot.setBackgroundResource(android.R.color.white);
		}

		return convertView;
	}
}
