/*
 * Covers notices under Robolectric: the list tabs, a notice's readers and attachment, the unread
 * count kept in the env_info preferences, and publishing to an org with an attachment. home logs
 * in and waits for the home screen's replies, and notices opens the tile. open taps a row and
 * returns the started intent through a one-element array, so the test can later hand the detail
 * screen's result back to the list. Pickers are never launched: pick feeds the org picker's reply
 * straight to the create screen.
 */
package com.veltafen.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veltafen.AppTest;
import com.veltafen.model.Contacts;
import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.mail.MailAttachmentActivity;
import com.veltafen.ui.notice.NoticeAttachActivity;
import com.veltafen.ui.notice.NoticeCreateActivity;
import com.veltafen.ui.notice.NoticeDetailActivity;
import com.veltafen.ui.notice.NoticeMainActivity;
import com.veltafen.ui.notice.NoticeReadersActivity;
import com.veltafen.ui.view.XListViewListener;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Notices, opened from the 公告 tile. */
public class NoticeTest extends AppTest {

	/** Logs in (again, as the app does after a logout: isfirst); the home screen has loaded. */
	private MainActivity home(String user, String password) {
		MainActivity main = relogin(user, password);
		// the home screen hides its progress once both its replies (the notice count too) are in
		waitFor(() -> main.findViewById(R.id.iv_progress).getVisibility() == View.GONE);
		return main;
	}

	private NoticeMainActivity notices(MainActivity main) {
		NoticeMainActivity notices = launch(openTile(main, "公告"));
		// The list counts as loaded once its adapter is set.
		waitFor(() -> list(notices).getAdapter() != null);
		return notices;
	}

	private static ListView list(Activity a) {
		return a.findViewById(R.id.lv_list);
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		// Header and footer views are skipped, and each row's tv_name is read from a freshly built
		// view.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount()
				- list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		}
		return names;
	}

	private static void clickRow(ListView list, int row) {
		int p = row + list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private int noticeNo() {
		// The default of -1 stands for a count that was never stored.
		return app.getSharedPreferences("env_info", 0).getInt("noticeNo", -1);
	}

	private NoticeDetailActivity open(NoticeMainActivity notices, int row, Intent[] started) {
		clickRow(list(notices), row);
		// started is an out parameter, because the detail's result must later be delivered with
		// this same intent.
		started[0] = nextActivity();
		NoticeDetailActivity detail = launch(started[0]);
		// ll_content becomes visible once the detail reply is in.
		waitFor(() -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void tabsReadersAttachmentAndReadOneLeavesTheUnreadTab() {
		NoticeMainActivity notices = notices(home("zhangwei", "zw2024"));
		assertEquals(Arrays.asList("元旦放假通知", "办公室值日安排"), names(list(notices)));
		// The middle tab opens a popup whose tv_share entry switches to the unread tab. That tab
		// holds only 元旦放假通知, and the stored count follows at 1.
		notices.findViewById(R.id.ll_tab_middle).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share)
				.performClick();
		waitFor(() -> names(list(notices)).size() == 1);
		assertEquals("元旦放假通知", names(list(notices)).get(0));
		assertEquals(1, noticeNo());
		// choosing the tab that is shown again keeps its paging: a pull to refresh still lands
		notices.findViewById(R.id.ll_tab_middle).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share)
				.performClick();
		((XListViewListener) ReflectionHelpers.getField(list(notices), "listener")).onRefresh();
		waitFor(() -> "刷新成功！".equals(lastToast()));

		Intent[] started = new Intent[1];
		NoticeDetailActivity detail = open(notices, 0, started);
		assertEquals("元旦放假通知", text(detail, R.id.tv_tab_middle));
		assertEquals("李娜", text(detail, R.id.tv_pubmenName));
		// The view count includes this open: one view, by 张伟, as the readers screen shows.
		assertEquals("浏览次数：1", text(detail, R.id.tv_readnum));
		detail.findViewById(R.id.tv_reader).performClick();
		NoticeReadersActivity readers = launch(nextActivity());
		assertEquals(Arrays.asList("张伟"), names(list(readers)));

		detail.findViewById(R.id.tv_attach).performClick();
		// Notice attachments reuse the mail attachment screen.
		MailAttachmentActivity annex = launch(nextActivity());
		ListView files = annex.findViewById(R.id.lv_files);
		waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
		assertTrue(names(files).get(0).contains("放假安排.txt"));

		// back to the unread tab: the read notice has left it
		detail.findViewById(R.id.iv_back).performClick();
		// The detail's result goes to the list with the intent that started it. The list then
		// reloads the unread tab without this notice and stores 0.
		shadowOf(notices).receiveResult(started[0], shadowOf(detail).getResultCode(),
				shadowOf(detail).getResultIntent());
		waitFor(() -> names(list(notices)).isEmpty());
		assertEquals(0, noticeNo());
	}

	@Test
	public void publishWithReadersAndAttachmentReachesTheReaders() throws Exception {
		MainActivity main = home("zhangwei", "zw2024");
		// the home reply's user info lets 张伟 publish
		waitFor(() -> app.getSharedPreferences("env_info", 0).getBoolean("isSendNotice", false));
		NoticeMainActivity notices = notices(main);
		notices.findViewById(R.id.tv_tab_right).performClick();
		NoticeCreateActivity create = launch(nextActivity());
		create.findViewById(R.id.tv_tab_right).performClick();
		// The title is checked first, so an empty form stops here.
		assertEquals("标题为空！", lastToast());

		((EditText) create.findViewById(R.id.et_title)).setText("年终聚餐");
		((EditText) create.findViewById(R.id.et_day_count)).setText("10");
		((EditText) create.findViewById(R.id.et_content)).setText("本周五晚六点，公司餐厅。");
		// The public dept becomes 销售部, and the second picker takes user1 张伟.
		pick(create, R.id.iv_public_dept, "org2", "销售部");
		pick(create, R.id.iv_notice_respon_dept, "user1", "张伟");
		assertEquals("销售部", text(create, R.id.et_public_dept));

		create.findViewById(R.id.tv_add_attach).performClick();
		Intent attachIntent = nextActivity();
		NoticeAttachActivity attach = launch(attachIntent);
		// tv_tab_right starts a file chooser, which gets a temp file's URI back. tv_submit then
		// uploads the file and closes the screen.
		attach.findViewById(R.id.tv_tab_right).performClick();
		File menu = File.createTempFile("menu", ".txt");
		Files.write(menu.toPath(), "菜单".getBytes("UTF-8"));
		shadowOf(attach).receiveResult(nextActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(menu)));
		attach.findViewById(R.id.tv_submit).performClick();
		waitFor(attach::isFinishing);
		assertEquals("附件上传成功", lastToast());
		// The upload's result goes to the create screen, so the notice carries the attachment.
		shadowOf(create).receiveResult(attachIntent, shadowOf(attach).getResultCode(),
				shadowOf(attach).getResultIntent());

		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("公告发布成功", lastToast());

		// 王强 (销售部) has it, unread on his home badge, with the attachment
		MainActivity wang = home("wangqiang", "wq2024");
		// 王强 is in 销售部, so the new notice counts among his 2 unread.
		assertEquals(2, noticeNo());
		NoticeMainActivity wangNotices = notices(wang);
		assertEquals("年终聚餐", names(list(wangNotices)).get(0));
		NoticeDetailActivity detail = open(wangNotices, 0, new Intent[1]);
		// The detail names the org the notice was published to.
		assertEquals("公告对象：销售部", text(detail, R.id.tv_publicDep));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_attach).getVisibility());
	}

	private void pick(Activity create, int icon, String oid, String name) {
		create.findViewById(icon).performClick();
		Intent started = nextActivity();
		assertEquals(SelectOrgActivity.class.getName(), started.getComponent().getClassName());
		// Each call makes one OrgTree, which as an inner class needs an enclosing Contacts.
		Contacts.OrgTree t = new Contacts().new OrgTree();
		t.setOid(oid);
		t.setName(name);
		shadowOf(create).receiveResult(started, Activity.RESULT_OK,
				new Intent().putExtra("list", new Gson().toJson(Arrays.asList(t))));
	}
}
