/*
 * Covers circulations, opened from the home screen's 传阅工作 tile. The list first loads the sent
 * circulations, and its receive tab switches to the received ones. Rows are read through the
 * wrapped adapter, while clicks use outer positions that count the header, so data row 0 is
 * clicked at position 1. After a detail screen reads, comments on or withdraws a circulation,
 * resume pauses and resumes the list so it reloads. The tests then poll the row's type, "false"
 * before a change and "true" after it.
 */
package com.veltafen.circulate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.veltafen.AppTest;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.R;
import com.veltafen.ui.circulate.CirculateActivity;
import com.veltafen.ui.circulate.CirculateOptionsActivity;
import com.veltafen.ui.circulate.CirculateReceiveActivity;
import com.veltafen.ui.circulate.CirculateSendActivity;

import org.junit.Test;

/** The sent and received circulations, reading one, withdrawing one. */
public class CirculateTest extends AppTest {

	/** The list's rows (without the list's header and footer). */
	private static int rows(CirculateActivity list) {
		ListView view = list.findViewById(R.id.lv_list);
		// Returns 0 until the first reply sets an adapter. Counting the wrapped adapter leaves the
		// header and footer out.
		return view.getAdapter() == null ? 0
				: ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter().getCount();
	}

	private static OfficeGeneral row(CirculateActivity list, int i) {
		// The index is into the wrapped adapter, so row(list, 0) is the same row that
		// performItemClick reaches at position 1.
		return (OfficeGeneral) ((HeaderViewListAdapter) ((ListView) list.findViewById(R.id.lv_list))
				.getAdapter()).getWrappedAdapter().getItem(i);
	}

	private static void resume(CirculateActivity list) {
		// Pausing and then resuming imitates returning to the list, which makes it fetch its rows
		// again.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
	}

	@Test
	public void receivedIsReadWithAnOpinion() {
		CirculateActivity list = launch(openTile(loginToMain("zhangwei", "zw2024"), "传阅工作"));
		// the sent list first: its reply must not land after the received one
		waitFor(() -> rows(list) == 1);
		list.findViewById(R.id.tv_circulate_receive).performClick();
		// After the tab switch, a single row again means the received list has arrived in place of
		// the sent one.
		waitFor(() -> rows(list) == 1);
		assertEquals("关于年终总结的通知", row(list, 0).getTitle());
		assertEquals("王强", row(list, 0).getSponsor());
		// A type of "false" marks this circulation as not yet read by the user.
		assertEquals("false", row(list, 0).getType());

		((ListView) list.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
		CirculateReceiveActivity detail = launch(nextActivity());
		ListView detailRows = detail.findViewById(R.id.lv_tododetail);
		waitFor(() -> detailRows.getAdapter() != null);
		assertEquals("王强", ((TextView) detail.findViewById(R.id.tv_tododetail_sponsor)).getText().toString());
		// the work has an attachment: the 附件查看 row
		int last = detailRows.getAdapter().getCount() - 1;
		// Because the circulation has an attachment, the last detail row is the attachment viewer
		// entry.
		assertEquals("附件查看", ((TextView) detailRows.getAdapter().getView(last, null, detailRows)
				.findViewById(R.id.text1)).getText().toString());
		// The edit button shows the input field; the submit below sends the opinion and marks the
		// circulation read.
		detail.findViewById(R.id.ib_todetail_edit).performClick();
		((EditText) detail.findViewById(R.id.et_tododetail_input)).setText("收到，按时提交");
		detail.findViewById(R.id.btn_tododetail_submit).performClick();
		waitFor(detail::isFinishing);
		assertEquals("已阅毕", lastToast());

		resume(list);
		// After the reload, the same row's type turns "true", showing the server recorded the
		// read.
		waitFor(() -> rows(list) == 1 && "true".equals(row(list, 0).getType()));

		// the opinions screen of the read one shows what was written
		((ListView) list.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
		CirculateReceiveActivity again = launch(nextActivity());
		waitFor(() -> ((ListView) again.findViewById(R.id.lv_tododetail)).getAdapter() != null);
		// The back control is disabled on a circulation that has already been read.
		assertTrue(!again.findViewById(R.id.ib_todetail_back).isEnabled());
		again.findViewById(R.id.ib_todetail_option).performClick();
		CirculateOptionsActivity options = launch(nextActivity());
		// The opinions screen shows each opinion as the writer's name, a full-width colon, then
		// the text.
		assertEquals("张伟：收到，按时提交",
				((TextView) options.findViewById(R.id.et_option_summary_show)).getText().toString());
	}

	@Test
	public void sentShowsReadersAndWithdraws() {
		CirculateActivity list = launch(openTile(loginToMain("zhangwei", "zw2024"), "传阅工作"));
		waitFor(() -> rows(list) == 1);
		assertEquals("客户走访报告", row(list, 0).getTitle());
		((ListView) list.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
		CirculateSendActivity sent = launch(nextActivity());
		TextView unread = sent.findViewById(R.id.tv_no_read_show);
		waitFor(() -> unread.getText().length() > 0);
		assertEquals("王强", unread.getText().toString());
		assertEquals("张伟", ((TextView) sent.findViewById(R.id.tv_tododetail_sponsor)).getText().toString());
		// The sent circulation shows exactly one opinion so far.
		assertEquals(1, ((ListView) sent.findViewById(R.id.lv_tododetail_opinion)).getAdapter().getCount());

		// Withdrawing finishes the screen after the server replies, and the list is then resumed
		// to reload.
		sent.findViewById(R.id.btn_tododetail_withdraw).performClick();
		waitFor(sent::isFinishing);
		resume(list);
		// 王强 had not read it and loses it; 李娜 had: the circulation stays, now read by all
		waitFor(() -> rows(list) == 1 && "true".equals(row(list, 0).getType()));
	}
}
