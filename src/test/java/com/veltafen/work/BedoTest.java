/*
 * Robolectric tests drive the 在办 screen, its detail screen and the forwarded-work detail through
 * view ids, checking lists, toasts and which screen opens next. The private helpers build on one
 * another: a title scan over a list's adapter, a tile opener that can switch to the forwarded tab
 * through the title popup, and a detail opener that waits for a title, clicks it and waits for
 * both detail lists to load. Each test first logs in and stores the resulting main screen, which
 * the helpers read. Some tests then log in as another user to check that the work reached that
 * user's 待办 list.
 */
package com.veltafen.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.R;
import com.veltafen.ui.BedoActivity;
import com.veltafen.ui.BedoDetailActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.TodoActivity;
import com.veltafen.ui.TransmitDetailActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;

import org.junit.Test;

/** Work in progress and forwarded work, from the 在办 tile. */
public class BedoTest extends WorkTestBase {

	/**
	 * Null until a test logs in. The tile openings read it, so every test assigns it before
	 * calling bedo or detail, and reassigns it after relogin.
	 */
	private MainActivity main;

	/**
	 * Returns true at the first adapter item whose title equals the given one, and false for an
	 * empty list. Every item is cast to OfficeGeneral.
	 */
	private static boolean lists(ListView rows, String title) {
		for (int i = 0; i < count(rows); i++) {
			if (((OfficeGeneral) rows(rows).getItem(i)).getTitle().equals(title)) {
				return true;
			}
		}
		return false;
	}

	/** The 在办 screen, showing 全部在办 (tab 0) or, through the title popup, 全部转发 (tab 1). */
	private BedoActivity bedo(int tab) {
		BedoActivity bedo = openTile(main, "在办", BedoActivity.class);
		ListView rows = bedo.findViewById(R.id.lv_list);
		waitFor(() -> count(rows) >= 0);
		// The adapter is captured before the switch so the wait below can tell the reloaded
		// forwarded list apart from the in-progress rows still shown. Waiting on the tab text
		// alone could return the old rows.
		if (tab == 1) {
			Object before = rows.getAdapter();
			bedo.findViewById(R.id.ll_tab_middle).performClick();
			PopupWindow popup = get(bedo, "todoPopup");
			assertTrue(popup.isShowing());
			// Row 1 of the popup list leads to 全部转发, as the wait below checks through the tab
			// text.
			clickRow((ListView) popup.getContentView(), 1);
			waitFor(() -> "全部转发".contentEquals(
					((TextView) bedo.findViewById(R.id.tv_tab_middle)).getText())
					&& rows.getAdapter() != before);
		}
		return bedo;
	}

	private static void openRow(BedoActivity bedo, String title) {
		ListView rows = bedo.findViewById(R.id.lv_list);
		for (int i = 0; i < count(rows); i++) {
			if (((OfficeGeneral) rows(rows).getItem(i)).getTitle().equals(title)) {
				// Clicks position i + 1, one past the adapter index. The loop keeps scanning, so
				// every row with the title is clicked.
				clickRow(rows, i + 1);
			}
		}
	}

	private BedoDetailActivity detail(String title) {
		BedoActivity bedo = bedo(0);
		// The row may not be loaded yet when the screen opens, and openRow would find nothing
		// without this wait.
		waitFor(() -> lists(bedo.findViewById(R.id.lv_list), title));
		openRow(bedo, title);
		BedoDetailActivity detail = open(BedoDetailActivity.class);
		// Both the opinion list and the history list need adapters before a test reads or clicks
		// the detail.
		waitFor(() -> ((ListView) detail.findViewById(R.id.lv_tododetail)).getAdapter() != null
				&& ((ListView) detail.findViewById(R.id.lv_tododetail_history)).getAdapter() != null);
		return detail;
	}

	@Test
	public void listsSwitchBetweenInProgressAndForwarded() {
		main = loginToMain("zhangwei", "zw2024");
		BedoActivity bedo = bedo(0);
		ListView rows = bedo.findViewById(R.id.lv_list);
		// zhangwei starts with one in-progress item and, on tab 1, one forwarded item.
		waitFor(() -> count(rows) == 1);
		assertEquals("全部在办", ((TextView) bedo.findViewById(R.id.tv_tab_middle)).getText());
		assertTrue(lists(rows, "客户走访报告"));
		BedoActivity sent = bedo(1);
		ListView sentRows = sent.findViewById(R.id.lv_list);
		assertEquals(1, count(sentRows));
		assertTrue(lists(sentRows, "项目进度周报"));
	}

	@Test
	public void detailSubmitsWithAnOpinion() {
		main = loginToMain("zhangwei", "zw2024");
		BedoDetailActivity detail = detail("客户走访报告");
		assertEquals("客户走访报告",
				((TextView) detail.findViewById(R.id.tv_todo_detail_title)).getText());
		detail.findViewById(R.id.ib_todetail_edit).performClick();
		((EditText) detail.findViewById(R.id.et_tododetail_input)).setText("已走访");
		detail.findViewById(R.id.btn_tododetail_submit).performClick();
		waitFor(detail::isFinishing);
		assertEquals("提交成功", lastToast());
		ListView rows = bedo(0).findViewById(R.id.lv_list);
		// The submitted work leaves the submitter's in-progress list and then appears in lina's
		// 待办.
		waitFor(() -> count(rows) == 0);
		main = relogin("lina", "ln2024");
		TodoActivity lina = openTile(main, "待办", TodoActivity.class);
		ListView todo = lina.findViewById(R.id.lv_list);
		waitFor(() -> lists(todo, "客户走访报告"));
	}

	@Test
	public void aWorkTheServerNoLongerHasOpensWithAnEmptyHistory() {
		main = loginToMain("zhangwei", "zw2024");
		// No work on the server has the docId "gone". The screen still sets a history adapter,
		// with zero rows.
		BedoDetailActivity detail = launch(new Intent(app, BedoDetailActivity.class)
				.putExtra("docId", "gone"));
		ListView history = detail.findViewById(R.id.lv_tododetail_history);
		waitFor(() -> history.getAdapter() != null);
		assertEquals(0, history.getAdapter().getCount());
	}

	@Test
	public void detailCirculates() {
		main = loginToMain("zhangwei", "zw2024");
		BedoDetailActivity detail = detail("客户走访报告");
		waitFor(() -> detail.findViewById(R.id.tv_todo_detail_more).getVisibility() == View.VISIBLE);
		detail.findViewById(R.id.tv_todo_detail_more).performClick();
		clickInPopup(detail, "morePopup", R.id.btn_circulate);
		assertEquals(1f, detail.getWindow().getAttributes().alpha, 0f); // the screen shows again
		Intent pick = nextActivity();
		assertEquals(SelectOrgActivity.class.getName(), pick.getComponent().getClassName());
		// The picker result is one person, given as a JSON array in the "list" extra. The
		// circulate toast follows from this result.
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent()
				.putExtra("list", "[{\"oid\":\"user3\",\"name\":\"王强\",\"person\":true}]"));
		waitFor(() -> "传阅成功".equals(lastToast()));
	}

	@Test
	public void detailSendsBackToTheStart() {
		main = loginToMain("zhangwei", "zw2024");
		BedoDetailActivity detail = detail("客户走访报告");
		// mailPopup exists only after the detail has loaded, and clickInPopup reaches into it once
		// the back button is clicked.
		waitFor(() -> get(detail, "mailPopup") != null);
		detail.findViewById(R.id.ib_todetail_back).performClick();
		clickInPopup(detail, "mailPopup", R.id.btn_msg);
		waitFor(detail::isFinishing);
		// Sending back returns the work to wangqiang, who should see it in 待办.
		main = relogin("wangqiang", "wq2024");
		TodoActivity todo = openTile(main, "待办", TodoActivity.class);
		ListView rows = todo.findViewById(R.id.lv_list);
		waitFor(() -> lists(rows, "客户走访报告"));
	}

	@Test
	public void forwardedWorkIsWithdrawn() {
		main = loginToMain("zhangwei", "zw2024");
		BedoDetailActivity held = detail("客户走访报告");
		held.findViewById(R.id.ib_todetail_edit).performClick();
		((EditText) held.findViewById(R.id.et_tododetail_input)).setText("请签发");
		held.findViewById(R.id.btn_tododetail_submit).performClick();
		waitFor(held::isFinishing);
		// forwarded, and circulated before (to 王强, unread): the withdraw takes the work back
		BedoActivity sent = bedo(1);
		openRow(sent, "客户走访报告");
		TransmitDetailActivity detail = open(TransmitDetailActivity.class);
		TextView sponsor = detail.findViewById(R.id.tv_tododetail_sponsor);
		// The sponsor text fills in after loading, so empty text means the data has not arrived
		// yet.
		waitFor(() -> sponsor.getText().length() > 0);
		assertEquals("王强", sponsor.getText().toString());
		detail.findViewById(R.id.btn_tododetail_withdraw).performClick();
		waitFor(detail::isFinishing);
		assertFalse(lists(bedo(1).findViewById(R.id.lv_list), "客户走访报告"));
		TodoActivity todo = openTile(main, "待办", TodoActivity.class);
		ListView rows = todo.findViewById(R.id.lv_list);
		// The 待办 list is waited on until it has five rows, and pull(rows, false) runs before the
		// withdrawn work is looked for.
		waitFor(() -> count(rows) == 5);
		pull(rows, false);
		waitFor(() -> lists(rows, "客户走访报告"));
	}
}
