/*
 * Exercises the home screen after logging in against the stub server, so the expected texts and
 * counts follow that server's data. home logs in and waits for the user data; the helpers read the
 * home groups, the first search result and the screen a click starts.
 */
package com.veltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.files.FilesTest;
import com.veltafen.form.MainListAdapter;
import com.veltafen.model.ApplicationDragItem;
import com.veltafen.model.Mail;
import com.veltafen.model.MainListItem;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.R;
import com.veltafen.pullrefresh.PullRefreshListener;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.ui.ApplicationAllActivity;
import com.veltafen.ui.LoginActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.SearchActivity;
import com.veltafen.ui.UserDefineActivity;
import com.veltafen.ui.UserShowActivity;
import com.veltafen.ui.mail.MailDetailActivity;
import com.welvovik.DragAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen, all applications, customising the home groups, profile, log out; the search
 * opened from home, an expired session.
 */
public class HomeTest extends AppTest {

	private MainActivity home() {
		MainActivity main = loginToMain("zhangwei", "zw2024");
		// The slide menu's name is filled only after the user request returns, so waiting on it
		// means the home data has arrived.
		waitFor(() -> ((TextView) main.findViewById(R.id.tv_main_slide_user)).getText().length() > 0);
		return main;
	}

	/**
	 * Group titles in display order, read from the expandable list's adapter.
	 */
	private static List<String> groups(MainActivity main) {
		MainListAdapter adapter = (MainListAdapter) ((android.widget.ExpandableListView) main
				.findViewById(R.id.elv_main)).getExpandableListAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			names.add(((MainListItem) adapter.getGroup(i)).getFunction());
		}
		return names;
	}

	/** The first result row of the search screen (its header row comes first), or null. */
	private static Object firstResult(ListView results) {
		// Fewer than two rows means only the header or no results yet, so callers keep waiting.
		return results.getAdapter() == null || results.getAdapter().getCount() < 2 ? null
				: results.getAdapter().getItem(1);
	}

	/** Searches this tab (iv_mail, iv_office_name) for the word: the search button, or the keyboard's key. */
	private static void search(SearchActivity search, int tab, String word, boolean keyboard) {
		// The chosen tab decides which kind of search runs.
		search.findViewById(tab).performClick();
		EditText keyword = search.findViewById(R.id.et_keyword);
		keyword.setText(word);
		if (keyboard) {
			// The keyboard's search action goes through the field's editor-action listener instead
			// of the button.
			keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		} else {
			search.findViewById(R.id.iv_search).performClick();
		}
	}

	private static String startedBy(View view, MainActivity main) {
		view.performClick();
		// Reading consumes the intent, so the next call sees only its own click's screen.
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeShowsTheUserCountsShortcutsAndGroupsAndOpensThem() {
		MainActivity main = home();
		assertEquals("主任", ((TextView) main.findViewById(R.id.tv_main_slide_dept)).getText());
		assertEquals("办公室", ((TextView) main.findViewById(R.id.tv_main_slide_jobtitle)).getText());
		assertEquals(List.of("待办", "邮件", "公告"), groups(main));
		// Badge: the unread mail and notice counts that the server reported.
		android.content.SharedPreferences env = app.getSharedPreferences("env_info", 0);
		// The badge shows only when the two saved counts sum above 0; for example, 2 mails and 1
		// notice make 3 and show it.
		int unread = env.getInt("mailNo", 0) + env.getInt("noticeNo", 0);
		TextView badge = main.findViewById(R.id.tv_main_all_count);
		assertEquals(unread == 0 ? View.GONE : View.VISIBLE, badge.getVisibility());
		// Shortcuts: sign permission gives 新建, 签到, 文件库, 搜索; each opens its screen.
		GridView grid = main.findViewById(R.id.gv_list);
		// Four shortcuts, matched in order by targets below.
		assertEquals(4, grid.getAdapter().getCount());
		String[] targets = { "com.veltafen.ui.create.CreateMenuActivity", "com.veltafen.ui.CheckShowActivity",
				"com.veltafen.ui.filemanager.FileMainActivity", "com.veltafen.ui.SearchActivity" };
		for (int i = 0; i < targets.length; i++) {
			grid.performItemClick(null, i, i);
			assertEquals(targets[i], shadowOf(main).getNextStartedActivity().getComponent()
					.getClassName());
		}
		// Each group previews the server's items: a row opens the item, "view all" the list.
		MainListAdapter adapter = (MainListAdapter) ((android.widget.ExpandableListView) main
				.findViewById(R.id.elv_main)).getExpandableListAdapter();
		String[] details = { "com.veltafen.ui.TodoDetailActivity",
				"com.veltafen.ui.mail.MailDetailActivity", "com.veltafen.ui.notice.NoticeDetailActivity" };
		String[] lists = { "com.veltafen.ui.TodoActivity", "com.veltafen.ui.mail.MailListActivity",
				"com.veltafen.ui.notice.NoticeMainActivity" };
		for (int g = 0; g < lists.length; g++) {
			assertTrue(((MainListItem) adapter.getGroup(g)).getTotal() > 0);
			// Builds the first child row straight from the adapter, without the list laying it
			// out.
			View child = adapter.getRealChildView(g, 0, true, null, null);
			// A group with items shows a real first row, not the placeholder 无.
			assertNotEquals("无", ((TextView) child.findViewById(R.id.tv_main_title_0)).getText());
			assertEquals(details[g], startedBy(child.findViewById(R.id.rl_main_0), main));
			assertEquals(lists[g], startedBy(child.findViewById(R.id.btn_main_view_all), main));
		}
		// Pull to refresh asks the server again.
		TextView name = main.findViewById(R.id.tv_main_slide_user);
		// Cleared so the wait below passes only once a fresh response fills it again.
		name.setText("");
		PullToRefreshLayout refresh = main.findViewById(R.id.refresh_view);
		((PullRefreshListener) ReflectionHelpers.getField(refresh, "listener")).onRefresh(refresh);
		waitFor(() -> "张伟".contentEquals(name.getText()));
	}

	@Test
	public void allApplicationsKeepTheirDraggedOrderAndOpenTheirModule() {
		MainActivity main = home();
		main.findViewById(R.id.iv_main_all_application).performClick();
		ApplicationAllActivity all = launch(nextActivity());
		ListView tiles = all.findViewById(R.id.sv_drag_list);
		// zhangwei has both permissions: all eleven tiles.
		assertEquals(11, tiles.getAdapter().getCount());
		TextView edit = all.findViewById(R.id.tv_applictaion_all_edit);
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		// A drag of the first tile (待办) below the third.
		DragAdapter<?> adapter = (DragAdapter<?>) tiles.getAdapter();
		// These three calls stand for a finished drag: the first tile moves to position 2, and the
		// second and third shift up one.
		adapter.resetDisplayItems();
		adapter.moveItem(0, 2);
		adapter.commitDisplayItems();
		// The second tap leaves edit mode.
		edit.performClick();
		// A fresh activity reads the order again, so the assertions check what was stored, not the
		// old screen.
		ApplicationAllActivity again = launch(new Intent(app, ApplicationAllActivity.class));
		ListView kept = again.findViewById(R.id.sv_drag_list);
		assertEquals("在办", ((ApplicationDragItem) kept.getAdapter().getItem(0)).getName());
		assertEquals("待办", ((ApplicationDragItem) kept.getAdapter().getItem(2)).getName());
		assertEquals(11, kept.getAdapter().getCount());
		// Position 2 now holds the moved tile, which still opens its own module.
		kept.performItemClick(null, 2, 2);
		assertEquals("com.veltafen.ui.TodoActivity", shadowOf(again).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void customisedGroupsAreSavedAndShownOnTheHomeScreen() {
		MainActivity main = home();
		main.findViewById(R.id.tv_main_slide_define).performClick();
		UserDefineActivity define = launch(nextActivity());
		// The add button offers groups not yet on home; the first offered one is chosen.
		define.findViewById(R.id.ib_user_define_add).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("在办", dialog.getListView().getAdapter().getItem(0));
		shadowOf(dialog).clickOnItem(0);
		// The three default groups plus the added one.
		assertEquals("4", ((TextView) define.findViewById(R.id.tv_user_define_added)).getText());
		define.findViewById(R.id.iv_user_define_back).performClick();
		assertTrue(define.isFinishing());
		// Stored as names each followed by a comma, in home order, with the new group last.
		assertEquals("待办,邮件,公告,在办,",
				app.getSharedPreferences("user_define", 0).getString("define", ""));
		PullToRefreshLayout refresh = main.findViewById(R.id.refresh_view);
		((PullRefreshListener) ReflectionHelpers.getField(refresh, "listener")).onRefresh(refresh);
		waitFor(() -> groups(main).size() == 4);
		assertEquals(List.of("待办", "邮件", "公告", "在办"), groups(main));
	}

	@Test
	public void profileShowsTheUserAndOpensTheAvatarEditor() {
		MainActivity main = home();
		main.findViewById(R.id.iv_main_slide_circle).performClick();
		UserShowActivity show = launch(nextActivity());
		assertEquals("张伟", ((TextView) show.findViewById(R.id.tv_name)).getText());
		assertEquals("13800000001", ((TextView) show.findViewById(R.id.tv_phone)).getText());
		assertEquals("010-62001001", ((TextView) show.findViewById(R.id.tv_tel)).getText());
		show.findViewById(R.id.iv_user_show_avatar).performClick();
		android.app.Activity edit = launch(nextActivity());
		assertEquals("保存", ((TextView) edit.findViewById(R.id.tv_tab_right)).getText());
		edit.findViewById(R.id.tv_tab_right).performClick();
		assertTrue(edit.isFinishing());
	}

	@Test
	public void aMailSearchAfterAWorkSearchShowsAndOpensItsMail() {
		MainActivity main = home();
		((GridView) main.findViewById(R.id.gv_list)).performItemClick(null, 3, 3); // 搜索
		SearchActivity search = launch(nextActivity());
		ListView results = search.findViewById(R.id.lv_query);
		((TextView) search.findViewById(R.id.tv_start_date)).setText("2026-12-01");
		search(search, R.id.iv_mail, "例会", false);
		// The type of the first row shows which search filled the list.
		waitFor(() -> firstResult(results) instanceof Mail.MaiList);
		// a work search, then a mail search again: by the button, then by the keyboard's search key
		for (boolean keyboard : new boolean[] { false, true }) {
			search(search, R.id.iv_office_name, "周报", keyboard);
			// Each tab switch must replace the rows with the other search's type, so a stale list
			// never passes.
			waitFor(() -> firstResult(results) instanceof OfficeGeneral);
			search(search, R.id.iv_mail, "例会", keyboard);
			waitFor(() -> firstResult(results) instanceof Mail.MaiList);
		}
		Mail.MaiList shown = (Mail.MaiList) firstResult(results);
		assertEquals("本周例会安排", shown.getTitle());
		// Row 1 is the first result, after the header.
		results.performItemClick(null, 1, 1);
		Intent mail = shadowOf(search).getNextStartedActivity();
		assertEquals(MailDetailActivity.class.getName(), mail.getComponent().getClassName());
		// The mail's id travels as the oid extra.
		assertEquals(shown.getId(), mail.getStringExtra("oid"));
	}

	@Test
	public void anExpiredSessionOpensTheLoginAndClosesTheScreensBeneath() {
		MainActivity main = home();
		((GridView) main.findViewById(R.id.gv_list)).performItemClick(null, 2, 2); // 文件库
		FragmentActivity files = launch(nextActivity());
		// Each click opens the next folder level until a file row is reached.
		FilesTest.level(files, 1).performItemClick(null, 1, 1); // 公司制度
		FilesTest.level(files, 2).performItemClick(null, 1, 1); // 人事制度
		ListView list = FilesTest.level(files, 3);
		// the server no longer knows the session that the app holds
		app.getSharedPreferences("env_info", 0).edit().putString("sessionId", "expired").commit();
		list.performItemClick(null, 1, 1); // 考勤管理办法
		// The file screen is launched so its request runs with the stale session.
		Activity file = launch(nextActivity());
		// Every open screen closes, not only the one whose request failed.
		waitFor(() -> files.isFinishing() && main.isFinishing());
		assertTrue(file.isFinishing());
		assertEquals("身份认证过期", lastToast());
		assertEquals(LoginActivity.class.getName(), nextActivity().getComponent().getClassName());
		// The same flag that log-out sets is left behind.
		assertTrue(app.getSharedPreferences("env_info", 0).getBoolean("isfirst", false));
	}

	@Test
	public void logOutReturnsToLoginAndBackExits() {
		MainActivity main = home();
		main.findViewById(R.id.tv_main_slide_loginout).performClick();
		AlertDialog logout = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Confirming the dialog logs out.
		logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(main::isFinishing);
		assertTrue(app.getSharedPreferences("env_info", 0).getBoolean("isfirst", false));
		assertEquals("com.veltafen.ui.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent()
				.getClassName());
		assertTrue(main.isFinishing());

		// A fresh home screen, used to check the back key on its own.
		MainActivity other = launch(new Intent(app, MainActivity.class));
		// Down and up together make one back press.
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		other.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(other.isFinishing()); // the exit dialog asks first
		AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The exit prompt is a new dialog, not the log-out one shown again.
		assertNotEquals(logout, exit);
		// Confirming the exit prompt closes the screen.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(other::isFinishing);
	}
}
