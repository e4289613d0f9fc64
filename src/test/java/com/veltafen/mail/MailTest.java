/*
 * Covers mail under Robolectric: box counts, paging and refresh, swipe delete to the trash,
 * reading, reply, forward and delete, composing with org and customer pickers, attachments,
 * drafts, external senders and search. Each test logs in with mailMain, opens a box or the compose
 * screen, and drives child screens by clicking and launching the started intent. Where a picker
 * would need a real choice, receiveResult feeds it a made-up result instead. Finished children
 * hand their results to their parents through deliver. Delivery to other users is checked by
 * logging in as them and reading their inbox, so the steps in a test depend on the server state
 * left by the steps before.
 */
package com.veltafen.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.Gson;
import com.veltafen.AppTest;
import com.veltafen.model.Contacts;
import com.veltafen.model.Customer;
import com.veltafen.moa.R;
import com.veltafen.ui.contacts.SelectCustomerActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.mail.MailAddBoxActivity;
import com.veltafen.ui.mail.MailAttachmentActivity;
import com.veltafen.ui.mail.MailCreateActivity;
import com.veltafen.ui.mail.MailDetailActivity;
import com.veltafen.ui.mail.MailFileActivity;
import com.veltafen.ui.mail.MailListActivity;
import com.veltafen.ui.mail.MailMainActivity;
import com.veltafen.ui.mail.MailQueryActivity;
import com.veltafen.ui.mail.SelectOutSenderActivity;
import com.veltafen.ui.view.SwipeView;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;
import com.veltafen.util.ImageUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Mail, opened from the 邮件 tile. */
public class MailTest extends AppTest {

	/** Logs in (again, as the app does after a logout: isfirst) and opens the 邮件 tile. */
	private MailMainActivity mailMain(String user, String password) {
		// openTile returns the tile's intent, which launch then starts.
		return launch(openTile(relogin(user, password), "邮件"));
	}

	private MailListActivity box(MailMainActivity main, int box) {
		// box is a view id on the main screen, and the list screen counts as ready once its
		// adapter is set.
		main.findViewById(box).performClick();
		MailListActivity list = launch(nextActivity());
		waitFor(() -> ((ListView) list.findViewById(R.id.lv_list)).getAdapter() != null);
		return list;
	}

	private static ListView list(Activity a, int id) {
		return a.findViewById(id);
	}

	/** The pull-refresh / load-more listener that the list's gestures call. */
	private static XListViewListener listener(XListView list) throws Exception {
		// The listener is a private field, so reflection reads it. Calling onLoadMore or onRefresh
		// directly stands in for the pull gestures.
		java.lang.reflect.Field f = XListView.class.getDeclaredField("listener");
		f.setAccessible(true);
		return (XListViewListener) f.get(list);
	}

	/** Drags a row left the way the list hands its touches to the row: its 删除 shows. */
	private static View swipeOpen(ListView list, int row) {
		// The row is built outside any window, so it is measured at an exact 480 px width and laid
		// out by hand before touches reach it.
		View view = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, 480, view.getMeasuredHeight());
		// All three events share one time stamp: press at x 400, move to x 100, lift at x 100.
		// That is a 300 px drag to the left at y 10, sent straight to onSwipeTouch, so the row
		// view has to be a SwipeView.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 400 },
				{ MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			((SwipeView) view).onSwipeTouch(MotionEvent.obtain(t, t, e[0], e[1], 10, 0));
		}
		return view;
	}

	/**
	 * Header and footer views count in the adapter, so both are taken off. title and clickRow add
	 * the header count back to turn a row index into an adapter position.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount()
				- list.getFooterViewsCount();
	}

	private static String title(ListView list, int row) {
		View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
		return ((TextView) v.findViewById(R.id.tv_title)).getText().toString();
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < rows(list); i++) {
			titles.add(title(list, i));
		}
		return titles;
	}

	private static void clickRow(ListView list, int row) {
		int p = row + list.getHeaderViewsCount();
		// The built row view is passed as the clicked view, so listeners that read the view get a
		// real row.
		list.performItemClick(list.getAdapter().getView(p, null, list), p, p);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Hands the finished child's result to the activity that started it. */
	private static void deliver(Activity parent, Intent started, Activity child) {
		// A child that has not finished fails here, before a result it never set is delivered.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** What the org picker returns: the checked persons. */
	private static Intent picked(String... oidAndName) {
		List<Contacts.OrgTree> list = new ArrayList<>();
		// Arguments come in pairs, oid then name. An odd count throws
		// ArrayIndexOutOfBoundsException on the missing name.
		for (int i = 0; i < oidAndName.length; i += 2) {
			// OrgTree is an inner class, so each one needs an enclosing Contacts.
			Contacts.OrgTree t = new Contacts().new OrgTree();
			t.setOid(oidAndName[i]);
			t.setName(oidAndName[i + 1]);
			list.add(t);
		}
		// The picker's reply is the list as Gson JSON under the extra "list".
		return new Intent().putExtra("list", new Gson().toJson(list));
	}

	private void pick(MailCreateActivity create, int icon, String... oidAndName) {
		create.findViewById(icon).performClick();
		Intent started = nextActivity();
		// The icon has to start the org picker. That screen is never launched: a RESULT_OK
		// carrying the given persons goes straight to the compose screen.
		assertEquals(SelectOrgActivity.class.getName(), started.getComponent().getClassName());
		shadowOf(create).receiveResult(started, Activity.RESULT_OK, picked(oidAndName));
	}

	private MailCreateActivity compose(Activity from, int button) {
		from.findViewById(button).performClick();
		MailCreateActivity create = launch(nextActivity());
		// the compose form has loaded: its loading dialog has closed
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return create;
	}

	private static void waitSent(MailCreateActivity create) {
		// The compose screen finishes after a sent mail, a refused send and a saved draft alike,
		// so the toasts tell these apart.
		waitFor(create::isFinishing);
	}

	@Test
	public void boxesCountPagingRefreshAndSwipeDeleteToTrash() throws Exception {
		MailMainActivity main = mailMain("zhangwei", "zw2024");
		// The main screen's unread count reads 1 once its reply is in.
		waitFor(() -> text(main, R.id.tv_count).equals("1"));
		MailListActivity inbox = box(main, R.id.rl_inbox);
		XListView list = (XListView) list(inbox, R.id.lv_list);
		assertEquals("收件箱", text(inbox, R.id.tv_tab_middle));
		assertEquals(5, rows(list));
		assertEquals("本周例会安排", title(list, 0));
		// onLoadMore adds the next page with a sixth mail, and onRefresh reloads only the first
		// page, back to five rows.
		listener(list).onLoadMore();
		waitFor(() -> rows(list) == 6);
		assertEquals("系统升级说明", title(list, 5));
		listener(list).onRefresh();
		waitFor(() -> rows(list) == 5);
		assertEquals("刷新成功！", lastToast());

		// swipe row 1 open and tap 删除: it moves to the trash
		swipeOpen(list, 1).findViewById(R.id.tv_menu).performClick();
		// Row 1 is 十一月销售报表, and afterwards it is the only mail in the trash.
		waitFor(() -> !titles(list).contains("十一月销售报表"));
		assertEquals(5, rows(list));
		MailListActivity trash = box(main, R.id.rl_dustbin);
		assertEquals(Arrays.asList("十一月销售报表"), titles(list(trash, R.id.lv_list)));
		// in the trash, the delete is for good
		ListView trashList = list(trash, R.id.lv_list);
		swipeOpen(trashList, 0).findViewById(R.id.tv_menu).performClick();
		waitFor(() -> rows(trashList) == 0);
	}

	@Test
	public void readMarksReadThenReplyAttachmentsAndDelete() throws Exception {
		MailMainActivity main = mailMain("zhangwei", "zw2024");
		waitFor(() -> text(main, R.id.tv_count).equals("1"));
		MailListActivity inbox = box(main, R.id.rl_inbox);
		clickRow(list(inbox, R.id.lv_list), 0);
		Intent started = nextActivity();
		MailDetailActivity detail = launch(started);
		waitFor(() -> detail.findViewById(R.id.tv_subject) != null);
		assertEquals("本周例会安排", text(detail, R.id.tv_subject));
		assertEquals("李娜", text(detail, R.id.tv_sender));
		// read on the server: the unread count drops
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		waitFor(() -> text(main, R.id.tv_count).equals("0"));

		detail.findViewById(R.id.ll_attachment).performClick();
		MailAttachmentActivity annex = launch(nextActivity());
		ListView files = list(annex, R.id.lv_files);
		waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() > 0);
		assertTrue(((TextView) files.getAdapter().getView(0, null, files)
				.findViewById(R.id.tv_name)).getText().toString().contains("会议议程.txt"));
		// tapping it downloads the file, then opens it
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		files.performItemClick(null, 0, 0);
		// The download ends by starting an ACTION_VIEW intent, and the saved file holds the
		// attachment's text.
		assertEquals(Intent.ACTION_VIEW, nextActivity().getAction());
		assertEquals("周一 9:00 部门例会：工作总结、下周计划", new String(Files.readAllBytes(new File(
				ImageUtils.getStoragePath() + "/download/会议议程.txt").toPath()), "UTF-8"));

		detail.findViewById(R.id.iv_reply).performClick();
		// In the reply popup btn_msg starts the reply, which fills the receiver with the sender
		// and prefixes the subject with 回复：.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_msg)
				.performClick();
		MailCreateActivity reply = launch(nextActivity());
		waitFor(() -> text(reply, R.id.et_receiver).equals("李娜"));
		assertEquals("回复：本周例会安排", text(reply, R.id.et_subject));
		reply.findViewById(R.id.tv_tab_right).performClick();
		waitSent(reply);
		assertEquals("邮件发送成功", lastToast());

		// forward to 赵敏 keeps the attachment
		detail.findViewById(R.id.iv_reply).performClick();
		// In the same popup btn_delete starts the forward.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete)
				.performClick();
		MailCreateActivity forward = launch(nextActivity());
		waitFor(() -> text(forward, R.id.et_subject).equals("转发：本周例会安排"));
		pick(forward, R.id.iv_receiver, "user4", "赵敏");
		forward.findViewById(R.id.tv_tab_right).performClick();
		waitSent(forward);
		MailListActivity outbox = box(main, R.id.rl_outbox);
		clickRow(list(outbox, R.id.lv_list), 0);
		MailDetailActivity sent = launch(nextActivity());
		waitFor(() -> sent.findViewById(R.id.tv_subject) != null);
		assertEquals("赵敏", text(sent, R.id.tv_receiver));
		// The sent copy in the outbox still shows its attachment area.
		assertEquals(View.VISIBLE, sent.findViewById(R.id.ll_attachment).getVisibility());

		detail.findViewById(R.id.iv_dustbin).performClick();
		// In the dustbin popup btn_delete confirms. The detail screen finishes, and its result,
		// delivered to the inbox, makes the list drop the mail.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete)
				.performClick();
		waitFor(detail::isFinishing);
		deliver(inbox, started, detail);
		waitFor(() -> !titles(list(inbox, R.id.lv_list)).contains("本周例会安排"));

		// the reply reached 李娜
		MailListActivity linaInbox = box(mailMain("lina", "ln2024"), R.id.rl_inbox);
		// Logged in as lina, the reply is first in her inbox.
		assertEquals("回复：本周例会安排", title(list(linaInbox, R.id.lv_list), 0));
	}

	@Test
	public void composeWithPickersAndAttachmentSendsToInboxesAndOutbox() throws Exception {
		MailMainActivity main = mailMain("zhangwei", "zw2024");
		// a typed name is no recipient: the server refuses, the screen shows why and closes
		MailCreateActivity typed = compose(main, R.id.tv_tab_right);
		((EditText) typed.findViewById(R.id.et_receiver)).setText("李娜");
		// With only typed text as the receiver, the screen still finishes, and the toast carries
		// the server's refusal.
		typed.findViewById(R.id.tv_tab_right).performClick();
		waitSent(typed);
		assertEquals("发送失败：收件人为空", lastToast());

		MailCreateActivity create = compose(main, R.id.tv_tab_right);
		// With no recipient at all, a local check stops the send and the screen stays open.
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("收件人不为空！", lastToast());

		pick(create, R.id.iv_receiver, "user2", "李娜");
		create.findViewById(R.id.iv_down).performClick();
		pick(create, R.id.iv_copy, "org2", "销售部");
		assertEquals("李娜", text(create, R.id.et_receiver));
		assertEquals("销售部", text(create, R.id.et_copy));
		((EditText) create.findViewById(R.id.et_subject)).setText("预算审批");
		((EditText) create.findViewById(R.id.et_content)).setText("请审批附件中的预算。");

		create.findViewById(R.id.iv_attachment).performClick();
		Intent fileIntent = nextActivity();
		MailFileActivity files = launch(fileIntent);
		// tv_tab_right starts a file chooser. Its result is faked with a temp file's URI, and
		// tv_submit then uploads the file and closes the file screen.
		files.findViewById(R.id.tv_tab_right).performClick();
		File budget = File.createTempFile("budget", ".txt");
		Files.write(budget.toPath(), "预算 1000".getBytes("UTF-8"));
		shadowOf(files).receiveResult(nextActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(budget)));
		files.findViewById(R.id.tv_submit).performClick();
		waitFor(files::isFinishing);
		assertEquals("邮件附件上传成功", lastToast());
		// deliver hands the uploaded attachment to the compose screen before the send.
		deliver(create, fileIntent, files);

		create.findViewById(R.id.tv_tab_right).performClick();
		waitSent(create);
		assertEquals("邮件发送成功", lastToast());
		MailListActivity outbox = box(main, R.id.rl_outbox);
		assertEquals("预算审批", title(list(outbox, R.id.lv_list), 0));

		// 李娜 (to) and 王强 (cc: 销售部) got it, with the attachment
		MailListActivity inbox = box(mailMain("wangqiang", "wq2024"), R.id.rl_inbox);
		clickRow(list(inbox, R.id.lv_list), 0);
		MailDetailActivity detail = launch(nextActivity());
		waitFor(() -> detail.findViewById(R.id.tv_subject) != null);
		assertEquals("预算审批", text(detail, R.id.tv_subject));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_attachment).getVisibility());
		// 李娜, the direct recipient, also sees it first in her inbox.
		assertEquals("预算审批", title(list(box(mailMain("lina", "ln2024"), R.id.rl_inbox),
				R.id.lv_list), 0));
	}

	@Test
	public void draftKeepsItsAttachmentWhenSentAndCancelSavesADraft() {
		MailMainActivity main = mailMain("zhangwei", "zw2024");
		MailListActivity drafts = box(main, R.id.rl_draft);
		clickRow(list(drafts, R.id.lv_list), 0);
		MailCreateActivity draft = launch(nextActivity());
		// The draft opens in the compose screen with its saved fields.
		waitFor(() -> text(draft, R.id.et_subject).equals("差旅申请"));
		assertEquals("王强", text(draft, R.id.et_receiver));
		draft.findViewById(R.id.tv_tab_right).performClick();
		waitSent(draft);
		assertEquals("邮件发送成功", lastToast());
		MailListActivity drafts2 = box(main, R.id.rl_draft);
		// A sent draft leaves the draft box, which is now empty.
		assertEquals(0, rows(list(drafts2, R.id.lv_list)));

		MailListActivity inbox = box(mailMain("wangqiang", "wq2024"), R.id.rl_inbox);
		clickRow(list(inbox, R.id.lv_list), 0);
		MailDetailActivity detail = launch(nextActivity());
		waitFor(() -> detail.findViewById(R.id.tv_subject) != null);
		assertEquals("差旅申请", text(detail, R.id.tv_subject));
		// The draft's attachment went out with the mail.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_attachment).getVisibility());

		// 取消 with a recipient: 保存草稿 puts it in 王强's drafts
		MailMainActivity wang = mailMain("wangqiang", "wq2024");
		MailCreateActivity create = compose(wang, R.id.tv_tab_right);
		pick(create, R.id.iv_receiver, "user1", "张伟");
		((EditText) create.findViewById(R.id.et_subject)).setText("未完成的回信");
		create.findViewById(R.id.tv_back).performClick();
		// In the cancel popup btn_msg saves the draft, and the screen closes once the draft is
		// saved.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_msg)
				.performClick();
		waitSent(create);
		assertEquals("草稿已保存", lastToast());
		assertEquals(Arrays.asList("未完成的回信"), titles(list(box(wang, R.id.rl_draft), R.id.lv_list)));
	}

	@Test
	public void externalMailWithChosenSender() {
		MailMainActivity main = mailMain("zhangwei", "zw2024");
		MailCreateActivity create = compose(main, R.id.tv_tab_right);
		// zhangwei may mail outside, so the external-mail row is shown.
		assertEquals(View.VISIBLE, create.findViewById(R.id.ll_outmail).getVisibility());
		((CheckBox) create.findViewById(R.id.cb_check_out)).setChecked(true);
		create.findViewById(R.id.iv_receiver).performClick();
		Intent started = nextActivity();
		// With the external box checked, the receiver icon starts the customer picker instead of
		// the org picker.
		assertEquals(SelectCustomerActivity.class.getName(), started.getComponent().getClassName());
		Customer customer = new Customer();
		customer.setOid("c1");
		customer.setName("陈客户");
		shadowOf(create).receiveResult(started, Activity.RESULT_OK,
				new Intent().putExtra("list", new Gson().toJson(Arrays.asList(customer))));
		assertEquals("陈客户", text(create, R.id.et_receiver));
		((EditText) create.findViewById(R.id.et_sender)).setText("");
		create.findViewById(R.id.tv_tab_right).performClick();
		// With the sender cleared, the send stops at this local check.
		assertEquals("发件人不为空！", lastToast());

		create.findViewById(R.id.iv_down).performClick();
		create.findViewById(R.id.et_sender).requestFocus();
		create.findViewById(R.id.iv_sender).performClick();
		Intent senderIntent = nextActivity();
		SelectOutSenderActivity senders = launch(senderIntent);
		ListView list = list(senders, R.id.lv_list);
		// The sender picker lists one address. Checking it and confirming fills et_sender with
		// that address.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(R.id.checkBox).performClick();
		senders.findViewById(R.id.tv_tab_right).performClick();
		deliver(create, senderIntent, senders);
		assertEquals("zhangwei@veltafen.example", text(create, R.id.et_sender));
		((EditText) create.findViewById(R.id.et_subject)).setText("报价单");
		create.findViewById(R.id.tv_tab_right).performClick();
		waitSent(create);
		assertEquals("邮件发送成功", lastToast());
		assertEquals("报价单", title(list(box(main, R.id.rl_outbox), R.id.lv_list), 0));

		// 赵敏 may not mail outside: her compose form has no 外部邮件 switch
		MailCreateActivity hers = compose(mailMain("zhaomin", "zm2024"), R.id.tv_tab_right);
		assertEquals(View.GONE, hers.findViewById(R.id.ll_outmail).getVisibility());
	}

	@Test
	public void searchByKeywordOpensTheMailAndAddBoxShowsItsTitle() {
		MailMainActivity main = mailMain("zhangwei", "zw2024");
		main.findViewById(R.id.tv_search).performClick();
		MailQueryActivity query = launch(nextActivity());
		EditText keyword = query.findViewById(R.id.et_keyword);
		keyword.setText("。"); // every mail: a first page and a next-page token
		query.findViewById(R.id.iv_search).performClick();
		ListView results = list(query, R.id.lv_query);
		// The first page holds five results.
		waitFor(() -> results.getAdapter() != null && rows(results) == 5);
		keyword.setText("报表");
		// The IME search action runs the same query as the icon, and 报表 matches one mail.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> rows(results) == 1);
		clickRow(results, 0);
		MailDetailActivity detail = launch(nextActivity());
		waitFor(() -> detail.findViewById(R.id.tv_subject) != null);
		assertEquals("十一月销售报表", text(detail, R.id.tv_subject));

		main.findViewById(R.id.rl_add).performClick();
		MailAddBoxActivity add = launch(nextActivity());
		// rl_add opens the add-box screen, whose title is 添加外部邮箱.
		assertEquals("添加外部邮箱", text(add, R.id.tv_tab_middle));
	}
}
