package com.veltafen.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.model.OfficeAttachmentModel;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.R;
import com.veltafen.ui.ChoosePersonActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.DocumentActivity;
import com.veltafen.ui.NodeActivity;
import com.veltafen.ui.OfficeAttachmentActivity;
import com.veltafen.ui.OptionSummaryActivity;
import com.veltafen.ui.TodoActivity;
import com.veltafen.ui.TodoDetailActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** The todo list and the approval flow, from the 待办 tile. */
public class TodoTest extends WorkTestBase {

	private MainActivity main;

	private TodoActivity todos(String user, String password) {
		main = loginToMain(user, password);
		return todos();
	}

	/** The todo list opened again from the home screen. */
	private TodoActivity todos() {
		TodoActivity list = openTile(main, "待办", TodoActivity.class);
		ListView rows = list.findViewById(R.id.lv_list);
		// The wait is for at least one row, so this cannot open a list expected to be empty; every
		// caller's list keeps other works.
		waitFor(() -> count(rows) > 0);
		return list;
	}

	private static boolean lists(TodoActivity list, String title) {
		ListView rows = list.findViewById(R.id.lv_list);
		for (int i = 0; i < count(rows); i++) {
			if (((OfficeGeneral) rows(rows).getItem(i)).getTitle().equals(title)) {
				return true;
			}
		}
		return false;
	}

	/** Opens the todo with this title from the list, and waits for its detail and history. */
	private TodoDetailActivity open(TodoActivity list, String title) {
		ListView rows = list.findViewById(R.id.lv_list);
		// The first page shows 5 rows. A title not on it is sought on the next page, loaded by
		// pull(rows, false), and only that one further page is tried.
		if (!lists(list, title)) {
			pull(rows, false);
			waitFor(() -> lists(list, title));
		}
		for (int i = 0; i < count(rows); i++) {
			if (((OfficeGeneral) rows(rows).getItem(i)).getTitle().equals(title)) {
				// The click position is the item index plus one, as in the other list helpers.
				clickRow(rows, i + 1);
			}
		}
		TodoDetailActivity detail = open(TodoDetailActivity.class);
		ListView history = detail.findViewById(R.id.lv_tododetail_history);
		waitFor(() -> history.getAdapter() != null && ((ListView) detail
				.findViewById(R.id.lv_tododetail)).getAdapter() != null);
		return detail;
	}

	/** Signs, types an opinion and submits it. */
	private static void signAndSubmit(TodoDetailActivity detail, String opinion) {
		detail.findViewById(R.id.btn_tododetail_sign).performClick();
		// The sign button disappears once signing is done; only then are the edit button and the
		// opinion input used.
		waitFor(() -> detail.findViewById(R.id.btn_tododetail_sign).getVisibility() != View.VISIBLE);
		detail.findViewById(R.id.ib_todetail_edit).performClick();
		((EditText) detail.findViewById(R.id.et_tododetail_input)).setText(opinion);
		// No wait follows: each caller checks what the submit leads to, a finished screen or a
		// further picker.
		detail.findViewById(R.id.btn_tododetail_submit).performClick();
	}

	@Test
	public void listPagesRefreshesAndOffersTypes() {
		TodoActivity list = todos("zhangwei", "zw2024");
		ListView rows = list.findViewById(R.id.lv_list);
		assertEquals("全部待办", ((TextView) list.findViewById(R.id.tv_tab_middle)).getText());
		// Paging traced: page one has 5 rows, a load-more brings 6, a further load-more reports
		// the last page, and a refresh returns to 5.
		assertEquals(5, count(rows));
		pull(rows, false);
		waitFor(() -> count(rows) == 6);
		pull(rows, false);
		assertEquals("已经是最后一页了", lastToast());
		pull(rows, true);
		waitFor(() -> count(rows) == 5);
		// Row 0's next step reads [核稿].
		assertEquals("[核稿]", ((OfficeGeneral) rows(rows).getItem(0)).getNextStep());

		list.findViewById(R.id.tv_process_type).performClick();
		PopupWindow types = get(list, "typePopup");
		assertTrue(types.isShowing());
		// Picking row 2 of the type popup closes it.
		clickRow((ListView) types.getContentView(), 2);
		assertFalse(types.isShowing());
	}

	@Test
	public void openShowsRowsHistoryAndPresetOpinions() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "关于年终总结的通知");
		ListView rows = detail.findViewById(R.id.lv_tododetail);
		assertEquals("关于年终总结的通知",
				((TextView) detail.findViewById(R.id.tv_todo_detail_title)).getText());
		// This work has at least 5 item rows, sponsor 王强 and 3 history entries.
		assertTrue(rows.getAdapter().getCount() >= 5);
		assertEquals("王强", ((TextView) detail.findViewById(R.id.tv_tododetail_sponsor)).getText());
		assertEquals(3, ((ListView) detail.findViewById(R.id.lv_tododetail_history)).getAdapter()
				.getCount());
		// The preset opinions load after the detail, so values is awaited before its first entry,
		// 同意, is read.
		waitFor(() -> get(detail, "values") != null);
		assertEquals("同意", ((Object[]) get(detail, "values"))[0]);
	}

	@Test
	public void signThenSubmitHandsTheTodoToTheNextPerson() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "关于年终总结的通知");
		signAndSubmit(detail, "同意发文");
		waitFor(detail::isFinishing);
		assertEquals("提交成功", lastToast());

		// The work is gone from zhangwei's reopened list and appears in lina's after the relogin.
		assertFalse(lists(todos(), "关于年终总结的通知"));
		main = relogin("lina", "ln2024");
		assertTrue(lists(todos(), "关于年终总结的通知"));
	}

	@Test
	public void aStaleScreenIsRefused() {
		TodoDetailActivity first = open(todos("zhangwei", "zw2024"), "关于年终总结的通知");
		// A second screen for the same work, opened straight from an intent with docId w1, submits
		// first. The older screen's submit is then refused with a toast, and that screen finishes.
		TodoDetailActivity second = launch(new Intent(app, TodoDetailActivity.class)
				.putExtra("docId", "w1").putExtra("title", "关于年终总结的通知"));
		signAndSubmit(second, "同意");
		waitFor(second::isFinishing);
		signAndSubmit(first, "同意");
		waitFor(first::isFinishing);
		assertEquals("该工作已不在您的待办中", lastToast());
		open(TodoActivity.class);
	}

	@Test
	public void submitAsksForTheNextNode() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "办公电脑采购申请");
		signAndSubmit(detail, "同意");
		NodeActivity nodes = open(NodeActivity.class);
		ListView list = nodes.findViewById(R.id.lv_node_list);
		// Two candidate nodes; picking row 1 sends the work to zhaomin.
		assertEquals(2, list.getAdapter().getCount());
		clickRow(list, 1);
		waitFor(nodes::isFinishing);
		assertEquals("提交成功", lastToast());
		main = relogin("zhaomin", "zm2024");
		assertTrue(lists(todos(), "办公电脑采购申请"));
	}

	@Test
	public void submitAsksForPersons() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "年度工作会议室申请");
		signAndSubmit(detail, "同意");
		ChoosePersonActivity persons = open(ChoosePersonActivity.class);
		ListView list = persons.findViewById(R.id.lv_choose_list);
		assertEquals(2, list.getAdapter().getCount());
		persons.findViewById(R.id.tv_finish).performClick();
		// Finishing with nothing ticked is refused.
		assertEquals("至少选择一项!", lastToast());
		// Position 1 is ticked through a freshly built row view, and that tick is what tv_finish
		// then submits; the work goes to wangqiang.
		list.getAdapter().getView(1, null, list).findViewById(R.id.checkbox).performClick();
		persons.findViewById(R.id.tv_finish).performClick();
		waitFor(persons::isFinishing);
		assertEquals("提交成功", lastToast());
		main = relogin("wangqiang", "wq2024");
		assertTrue(lists(todos(), "年度工作会议室申请"));
	}

	@Test
	public void submitAsksForAnOrgPick() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "赵敏年假申请");
		// An empty opinion still goes through here, and the org picker opens next.
		signAndSubmit(detail, "");
		Intent pick = nextActivity();
		assertEquals(SelectOrgActivity.class.getName(), pick.getComponent().getClassName());
		// a person and a department ticked: the department's people get it too
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("list",
				"[{\"oid\":\"user3\",\"name\":\"王强\",\"person\":true},"
						+ "{\"oid\":\"org3\",\"name\":\"技术部\"}]"));
		// zhaomin, not picked by name, gets the work through the ticked 技术部 department.
		waitFor(detail::isFinishing);
		assertEquals("提交成功", lastToast());
		main = relogin("zhaomin", "zm2024");
		assertTrue(lists(todos(), "赵敏年假申请"));
	}

	@Test
	public void submitArchivesIntoACabinetFolder() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "市政府关于安全生产的通知");
		signAndSubmit(detail, "已阅");
		DocumentActivity archive = open(DocumentActivity.class);
		// The cabinet list can be missing when the screen opens, so its view is awaited.
		waitFor(() -> archive.findViewById(R.id.lv_document_list) != null);
		ListView cabinets = archive.findViewById(R.id.lv_document_list);
		assertEquals(2, cabinets.getAdapter().getCount());
		clickRow(cabinets, 1);
		// Cabinet row 1 has no folders and only shows a toast.
		waitFor(() -> "该文件库下并无文件夹".equals(lastToast()));
		clickRow(cabinets, 0);
		// Cabinet row 0 pushes a folder list as a fragment, marked by one back-stack entry.
		waitFor(() -> archive.getSupportFragmentManager().getBackStackEntryCount() == 1);
		// The view is looked up again, since lv_document_list now belongs to the folder list.
		ListView folders = archive.findViewById(R.id.lv_document_list);
		clickRow(folders, 1);
		waitFor(archive::isFinishing);
		assertEquals("提交成功", lastToast());
		assertFalse(lists(todos(), "市政府关于安全生产的通知"));
	}

	@Test
	public void sendBackReturnsTheTodoToTheStepBefore() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "2027年度预算编制说明");
		detail.findViewById(R.id.btn_tododetail_sign).performClick();
		// Sending back needs the back button enabled after signing and mailPopup built.
		waitFor(() -> detail.findViewById(R.id.ib_todetail_back).isEnabled()
				&& get(detail, "mailPopup") != null);
		detail.findViewById(R.id.ib_todetail_back).performClick();
		// Here btn_delete in mailPopup confirms, and the work returns to wangqiang.
		clickInPopup(detail, "mailPopup", R.id.btn_delete);
		waitFor(detail::isFinishing);
		assertFalse(lists(todos(), "2027年度预算编制说明"));
		main = relogin("wangqiang", "wq2024");
		assertTrue(lists(todos(), "2027年度预算编制说明"));
	}

	@Test
	public void circulateSendsToThePickedPersons() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "关于年终总结的通知");
		detail.findViewById(R.id.btn_tododetail_sign).performClick();
		waitFor(() -> get(detail, "morePopup") != null);
		detail.findViewById(R.id.tv_todo_detail_more).performClick();
		clickInPopup(detail, "morePopup", R.id.btn_circulate);
		Intent pick = nextActivity();
		assertEquals(SelectOrgActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra("list", "[{\"oid\":\"org3\",\"name\":\"技术部\"}]"));
		// A pick of only the department org3 is refused with 传阅错误. The same request intent then
		// carries a pick of one person and succeeds.
		waitFor(() -> "传阅错误".equals(lastToast()));
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra("list", "[{\"oid\":\"user4\",\"name\":\"赵敏\",\"person\":true}]"));
		waitFor(() -> "传阅成功".equals(lastToast()));
	}

	@Test
	public void opinionSummaryShowsTheOpinionsGiven() {
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "2027年度预算编制说明");
		detail.findViewById(R.id.btn_tododetail_sign).performClick();
		waitFor(() -> detail.findViewById(R.id.ib_todetail_option).isEnabled()
				&& get(detail, "mailPopup") != null);
		detail.findViewById(R.id.ib_todetail_option).performClick();
		OptionSummaryActivity summary = open(OptionSummaryActivity.class);
		EditText text = summary.findViewById(R.id.et_option_summary_show);
		waitFor(() -> text.getText().length() > 0);
		// Each opinion reads person（step）：opinion; here there is only 王强's drafting opinion.
		assertEquals("王强（拟稿）：请核稿", text.getText().toString());
	}

	@Test
	public void attachmentsAreListedAndDownloaded() throws Exception {
		// Downloads need external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		TodoDetailActivity detail = open(todos("zhangwei", "zw2024"), "关于年终总结的通知");
		ListView rows = detail.findViewById(R.id.lv_tododetail);
		// The last item row opens the attachment list.
		clickRow(rows, rows.getAdapter().getCount() - 1);
		OfficeAttachmentActivity attachments = open(OfficeAttachmentActivity.class);
		ListView list = attachments.findViewById(R.id.lv_attachment_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		OfficeAttachmentModel file = (OfficeAttachmentModel) list.getAdapter().getItem(0);
		assertEquals("年终总结要求.txt", file.getFileName());
		clickRow(list, 0);
		// The view intent is read right after the click, and its data path already holds the
		// written file, whose UTF-8 text is the attachment's content.
		Intent view = nextActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("各部门于12月20日前提交年终总结。",
				new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));
	}
}
