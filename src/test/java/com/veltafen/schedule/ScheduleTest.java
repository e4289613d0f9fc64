/*
 * Drives the schedule screens end to end: each test logs in, opens the month calendar from the
 * home screen, and then works entries through ScheduleCreateActivity and its pickers. A picker is
 * reached by clicking a field and launching the screen that click started (openFor). It is
 * answered by handing its finished result back to the waiting screen (giveBack), so every picker
 * must have finished before giveBack runs. Day rows, dots and month titles are read straight from
 * the adapters and the header, and waitFor polls them because they change after the click returns.
 * The create screen is also the view and edit screen: its right tab button reads 编辑 on an opened
 * entry and saves on the next click.
 */
package com.veltafen.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.AppTest;
import com.veltafen.form.CalendarAdapter;
import com.veltafen.model.Schedule;
import com.veltafen.moa.R;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.schedule.ScheduleCreateActivity;
import com.veltafen.ui.schedule.ScheduleMainActivity;
import com.veltafen.ui.schedule.ScheduleRemindActivity;
import com.veltafen.ui.schedule.ScheduleTypeActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * The month calendar and creating, opening, editing and deleting an entry; the fling back to
 * December, editing only the reminders or only the sharers.
 */
public class ScheduleTest extends AppTest {

	/** Clicks a view that starts a screen for a result; returns that screen, launched. */
	private <T extends Activity> T openFor(View view) {
		// launch turns the intent this click started into a running screen; T comes from the
		// caller's variable and is not checked here.
		view.performClick();
		return launch(nextActivity());
	}

	/** Hands the finished picker's result back to the screen that asked for it. */
	private static void giveBack(Activity caller, Activity picker) {
		// A picker that has not finished fails here, so no result is delivered before the picker
		// has set it.
		assertTrue(picker.isFinishing());
		// The picker's own starting intent is passed as the request, together with the result code
		// and data the picker set, as if it had just closed over the caller.
		shadowOf(caller).receiveResult(picker.getIntent(),
				shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static String text(Activity a, int id) {
		// The view is read as a TextView, so EditText fields such as et_title work too.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int rows(ScheduleMainActivity main) {
		ListView list = main.findViewById(R.id.lv_list);
		// A list with no adapter yet counts as zero rows, so a wait on rows(main) can start before
		// the first load.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static void fling(View view, float fromX, float toX) {
		// Three events at y = 100 and times 0, 20 and 40 ms: down at fromX, a move at the midpoint
		// and up at toX. For 400 to 100 the move is at 250, a 300 px swipe to the left.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	private static String monthTitle(Calendar month) {
		// Calendar.MONTH counts from 0, hence the + 1: month index 0 gives 1月. Callers match the
		// result against the header with startsWith.
		return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
	}

	/** Login → the calendar of the home screen, this month loaded. */
	private ScheduleMainActivity calendar() {
		loginToMain("zhangwei", "zw2024").findViewById(R.id.rl_cal).performClick();
		ScheduleMainActivity main = launch(nextActivity());
		// The screen counts as loaded only once the header starts with the current month's title.
		waitFor(() -> text(main, R.id.tv_tab_middle).startsWith(monthTitle(Calendar.getInstance())));
		return main;
	}

	/** The grid cell of this day of the month shown. */
	private static int cell(ScheduleMainActivity main, int day) {
		// getFirstDayCell is the grid position of day 1: with a first cell of 3, day 10 is
		// position 3 + 10 - 1 = 12.
		return ((CalendarAdapter) ((GridView) main.findViewById(R.id.gv_calendar)).getAdapter())
				.getFirstDayCell() + day - 1;
	}

	/** Whether the cell of this day shows the dot of an entry. */
	private static boolean dot(ScheduleMainActivity main, int day) {
		GridView grid = main.findViewById(R.id.gv_calendar);
		// A fresh cell view is built from the adapter rather than read from a laid-out child, so
		// the check works whether or not the grid has been drawn.
		return grid.getAdapter().getView(cell(main, day), null, grid).findViewById(R.id.view_dot)
				.getVisibility() == View.VISIBLE;
	}

	/** Opens the first entry of the day list; its screen, loaded (the title shows). */
	private ScheduleCreateActivity open(ScheduleMainActivity main, String title) {
		((ListView) main.findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
		// The click above always picks position 0, so the wanted entry must be the first row of
		// the day list. The title field fills only once the entry's data has arrived, so an equal
		// title marks the screen as loaded.
		ScheduleCreateActivity open = launch(nextActivity());
		waitFor(() -> text(open, R.id.et_title).equals(title));
		return open;
	}

	/** 提醒: 在线短信 with its fourth option. */
	private void remindOnline(ScheduleCreateActivity create) {
		ScheduleRemindActivity remind = openFor(create.findViewById(R.id.tv_remind));
		remind.findViewById(R.id.tv_onlineMsg).performClick();
		// tv_onlineMsg opens a popup of options, which is taken as the application's latest popup
		// window.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		ListView options = popup.getContentView().findViewById(R.id.lv_remind);
		// Position 3 is the fourth option; tv_tab_right then confirms and the picker finishes with
		// its result.
		options.performItemClick(null, 3, 3);
		remind.findViewById(R.id.tv_tab_right).performClick();
		giveBack(create, remind);
		// The field shows the channel name 在线短信, not the option picked.
		assertEquals("在线短信", text(create, R.id.tv_remind));
	}

	/** 分享人: this person of this department, from the org picker. */
	private void share(ScheduleCreateActivity create, String department, String person) {
		SelectOrgActivity orgs = openFor(create.findViewById(R.id.tv_sharer));
		ListView tree = orgs.findViewById(R.id.lv_tree);
		// The first level of the tree must be loaded before rows can be searched.
		waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
		// Walks down three levels: the company root, the department and the person. Each click is
		// expected to bring the next level's rows into the same list.
		for (String name : new String[] { "维尔塔芬科技", department, person }) {
			// The search restarts at row 0 for each name and takes the first row whose tv_name
			// begins with it.
			int row = 0;
			while (!((TextView) tree.getAdapter().getView(row, null, tree).findViewById(R.id.tv_name))
					.getText().toString().startsWith(name)) {
				row++;
			}
			tree.performItemClick(null, row, row);
		}
		orgs.findViewById(R.id.tv_tab_right).performClick();
		giveBack(create, orgs);
		// Afterwards the sharer field shows just the person's name.
		assertEquals(person, text(create, R.id.tv_sharer));
	}

	@Test
	public void monthCreateOpenEditDelete() {
		ScheduleMainActivity main = calendar();
		GridView grid = main.findViewById(R.id.gv_calendar);
		Calendar now = Calendar.getInstance();
		// day cells carry the lunar date after "★"
		String cell = grid.getAdapter().getItem(grid.getAdapter().getCount() / 2).toString();
		// Position count / 2 takes a cell from the middle of the grid; its text after ★ must not
		// be empty.
		assertTrue(cell, cell.split("★")[1].length() > 0);
		assertEquals(0, rows(main));

		// new: an empty title and an end before the start are refused on the spot
		main.findViewById(R.id.tv_tab_right).performClick();
		ScheduleCreateActivity create = launch(nextActivity());
		// Saving at once, with the title still empty, is refused with a toast, and the screen
		// stays open.
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("主题不能为空！", lastToast());
		((EditText) create.findViewById(R.id.et_title)).setText("周会");
		String start = text(create, R.id.tv_start);
		((TextView) create.findViewById(R.id.tv_end)).setText(start);
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("开始日期大于结束日期！", lastToast());
		// An end one hour (3600000 ms) after now, in the pattern the date fields show, passes the
		// check.
		String end = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(
				System.currentTimeMillis() + 3600000));
		((TextView) create.findViewById(R.id.tv_end)).setText(end);

		ScheduleTypeActivity type = openFor(create.findViewById(R.id.tv_type));
		ListView types = type.findViewById(R.id.lv_list);
		// Position 1 of the type list is 会议.
		types.performItemClick(null, 1, 1);
		giveBack(create, type);
		assertEquals("会议", text(create, R.id.tv_type));

		remindOnline(create);

		create.findViewById(R.id.tv_tab_right).performClick();
		// The toast is checked only after the screen has finished, which marks the save as done.
		waitFor(create::isFinishing);
		assertEquals("日程已保存", lastToast());
		// Handing the result back makes the calendar reload: one row in the day list and the dot
		// on today's cell.
		giveBack(main, create);
		waitFor(() -> rows(main) == 1);
		assertTrue(dot(main, now.get(Calendar.DAY_OF_MONTH)));
		// Day list items are ScheduleBrief objects.
		Schedule.ScheduleBrief brief = (Schedule.ScheduleBrief) ((ListView) main.findViewById(R.id.lv_list))
				.getAdapter().getItem(0);
		assertEquals("周会", brief.getTitle());

		// open it: read-only, then 编辑 → 保存 with a new title
		ListView day = main.findViewById(R.id.lv_list);
		// The same ListView, held in day, is used later for the wait on the renamed title.
		ScheduleCreateActivity open = open(main, "周会");
		assertEquals("会议", text(open, R.id.tv_type));
		assertEquals(start, text(open, R.id.tv_start));
		assertEquals("在线短信", text(open, R.id.tv_remind));
		assertEquals("编辑", text(open, R.id.tv_tab_right));
		// The first click on 编辑 makes the screen editable; the second click, after the new title,
		// saves.
		open.findViewById(R.id.tv_tab_right).performClick();
		((EditText) open.findViewById(R.id.et_title)).setText("周会（改）");
		open.findViewById(R.id.tv_tab_right).performClick();
		waitFor(open::isFinishing);
		assertEquals("日程已修改", lastToast());
		giveBack(main, open);
		// The wait is on row 0's title rather than on the row count, which stays 1 after an edit.
		waitFor(() -> ((Schedule.ScheduleBrief) day.getAdapter().getItem(0)).getTitle().equals("周会（改）"));

		// delete it from the same screen
		ScheduleCreateActivity again = open(main, "周会（改）");
		again.findViewById(R.id.tv_delete).performClick();
		// tv_delete asks for confirmation in a popup, and that popup's btn_msg confirms the
		// delete.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_msg).performClick();
		waitFor(again::isFinishing);
		assertEquals("日程已删除", lastToast());
		giveBack(main, again);
		waitFor(() -> rows(main) == 0);

		// a fling to the left shows the next month, to the right the month before again
		Calendar next = (Calendar) now.clone();
		// next is a copy, so now still names the current month for the fling back.
		next.add(Calendar.MONTH, 1);
		// Right to left (400 to 100) moves one month forward; 100 to 400 moves one month back.
		fling(grid, 400, 100);
		waitFor(() -> text(main, R.id.tv_tab_middle).startsWith(monthTitle(next)));
		fling(grid, 100, 400);
		waitFor(() -> text(main, R.id.tv_tab_middle).startsWith(monthTitle(now)));
	}

	@Test
	public void flingingBackToDecemberListsTheDayOfItsEntry() {
		ScheduleMainActivity main = calendar();
		Calendar december = Calendar.getInstance();
		// Calendar.MONTH counts from 0, so index + 1 flings back always land on a December. With
		// index 2, three flings go back through index 1 and 0 to the December of the year before.
		int flings = december.get(Calendar.MONTH) + 1;
		december.add(Calendar.MONTH, -flings);
		// Only the year of that December is used, to date the entry.
		String year = String.valueOf(december.get(Calendar.YEAR));
		// The start and end are typed straight into the fields in their text pattern, on the 10th
		// of that December.
		main.findViewById(R.id.tv_tab_right).performClick();
		ScheduleCreateActivity create = launch(nextActivity());
		((EditText) create.findViewById(R.id.et_title)).setText("年终盘点");
		((TextView) create.findViewById(R.id.tv_start)).setText(year + "年12月10日 09:00");
		((TextView) create.findViewById(R.id.tv_end)).setText(year + "年12月10日 10:00");
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		// No giveBack follows: the entry must show up when the flings load December.
		assertEquals("日程已保存", lastToast());

		// back month by month to last December: its 10th has the dot, and a tap lists the entry
		Calendar month = Calendar.getInstance();
		for (int i = 0; i < flings; i++) {
			month.add(Calendar.MONTH, -1);
			// Each step's title is fixed before its fling and then waited on, so every fling moves
			// exactly one month.
			String title = monthTitle(month);
			fling(main.findViewById(R.id.gv_calendar), 100, 400);
			waitFor(() -> text(main, R.id.tv_tab_middle).startsWith(title));
		}
		// The dot can appear after the header has changed, so it is polled.
		waitFor(() -> dot(main, 10));
		int tenth = cell(main, 10);
		((GridView) main.findViewById(R.id.gv_calendar)).performItemClick(null, tenth, tenth);
		// After the tap on the 10th, the row count is asserted without waiting.
		assertEquals(1, rows(main));
		assertEquals("年终盘点", ((Schedule.ScheduleBrief) ((ListView) main.findViewById(R.id.lv_list))
				.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void editingOnlyTheRemindersOrOnlyTheSharersKeepsTheOther() {
		ScheduleMainActivity main = calendar();
		main.findViewById(R.id.tv_tab_right).performClick();
		ScheduleCreateActivity create = launch(nextActivity());
		((EditText) create.findViewById(R.id.et_title)).setText("周会");
		// Only a sharer is set; the reminder keeps its default, which later reads 无.
		share(create, "办公室", "李娜");
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		// The result is handed back once, so the day list shows the entry; the later edits find it
		// by reopening row 0.
		giveBack(main, create);
		waitFor(() -> rows(main) == 1);

		// 编辑 → a reminder only → 保存: the sharer stays
		ScheduleCreateActivity open = open(main, "周会");
		assertEquals("无", text(open, R.id.tv_remind));
		// Into edit mode, change only the reminder, then save with the same button.
		open.findViewById(R.id.tv_tab_right).performClick();
		remindOnline(open);
		open.findViewById(R.id.tv_tab_right).performClick();
		waitFor(open::isFinishing);
		assertEquals("日程已修改", lastToast());
		// Each entry is reopened from the day list, so both fields show what was stored, not what
		// the earlier screen held.
		ScheduleCreateActivity again = open(main, "周会");
		assertEquals("李娜", text(again, R.id.tv_sharer));
		assertEquals("在线短信", text(again, R.id.tv_remind));

		// 编辑 → another sharer only → 保存: the new sharer is kept, and the reminder too
		again.findViewById(R.id.tv_tab_right).performClick();
		// A different department and person replace 李娜.
		share(again, "销售部", "王强");
		again.findViewById(R.id.tv_tab_right).performClick();
		waitFor(again::isFinishing);
		assertEquals("日程已修改", lastToast());
		ScheduleCreateActivity last = open(main, "周会");
		assertEquals("王强", text(last, R.id.tv_sharer));
		assertEquals("在线短信", text(last, R.id.tv_remind));
	}
}
