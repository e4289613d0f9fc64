/*
 * Exercises the CRM hub on top of CrmTestBase: the lead and customer lists with pull-to-refresh
 * and paging, opening a record, the create menu with and without the permission, handing a lead to
 * another owner, and the row type or view each record-form adapter gives a number or link field.
 * pull simulates a finger drag on the list's PullToRefreshLayout. hub, waitList, create, menu and
 * post come from the base class.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veltafen.form.CrmCustomerAdapter;
import com.veltafen.form.CrmFormAdapter2;
import com.veltafen.form.CrmFormAdapter3;
import com.veltafen.form.CrmFormAdapter4;
import com.veltafen.form.CrmFormAdapter5;
import com.veltafen.form.CrmLeadAdapter;
import com.veltafen.form.FormAdapter12;
import com.veltafen.form.FormAdapter13;
import com.veltafen.form.FormAdapter14;
import com.veltafen.form.FormAdapter15;
import com.veltafen.form.FormAdapter16;
import com.veltafen.model.CRM;
import com.veltafen.model.CrmLeadModel;
import com.veltafen.moa.R;
import com.veltafen.pullrefresh.PullToRefreshLayout;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.crm.CRMTransferActivity;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.TransferObjsActivity;
import com.veltafen.ui.crm.lead.CrmLeadFragment;
import com.veltafen.ui.crm.lead.LeadNewActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

/** The CRM hub — the lists, paging, refresh, opening a record, the create permission, form rows. */
public class CrmHubTest extends CrmTestBase {

	/** A pull gesture on the list's refresh layout: dy > 0 pulls down, dy < 0 pulls up. */
	static void pull(ListView lv, float dy) {
		// Assumes the list's direct parent is the refresh layout; any other parent throws
		// ClassCastException.
		PullToRefreshLayout layout = (PullToRefreshLayout) lv.getParent();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the last bar closes
		// All three events share one timestamp and x coordinate; only y moves, from 500 to 500 +
		// dy, for example 900 for a pull down of 400.
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 + dy, 0));
		// Down, move and up are all sent: the move carries the distance and the up releases the
		// gesture.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 + dy, 0));
	}

	@Test
	public void listsPageRefreshAndOpen() throws Exception {
		CrmActivity crm = hub();
		ListView leads = waitList(crm, CrmLeadAdapter.class, 2);
		assertEquals(2, leads.getAdapter().getCount());
		assertEquals("年度采购", ((CrmLeadModel) leads.getAdapter().getItem(0)).getTopic());
		assertEquals(1, waitList(crm, CrmCustomerAdapter.class, 1).getAdapter().getCount());

		// eleven more leads from elsewhere: pull down shows the first page, pull up the rest
		for (int i = 0; i < 11; i++) {
			// Each call adds one record with a distinct topic, from 线索0 to 线索10.
			post(app, "0a1b5a1b99fd463e819af2637e1766c3", "topic", "线索" + i);
		}
		pull(leads, 400);
		// A refresh shows only the first page of ten, not all thirteen.
		waitFor(() -> leads.getAdapter().getCount() == 10);
		// Newest first: 线索10, the last one added, heads the list.
		assertEquals("线索10", ((CrmLeadModel) leads.getAdapter().getItem(0)).getTopic());
		leads.setSelection(9); // at the bottom
		// Idling lets the selection settle, so the list is at its end before it is pulled up.
		shadowOf(Looper.getMainLooper()).idle();
		pull(leads, -400);
		// The pull up appends the remaining three: the two original leads plus eleven new ones
		// make 13.
		waitFor(() -> leads.getAdapter().getCount() == 13);

		// Row 12, the last row, is one of the two original leads; its id travels to the read
		// screen as the docid extra.
		leads.performItemClick(null, 12, 12);
		Intent read = nextActivity();
		assertEquals(LeadReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("lead1", read.getStringExtra("docid"));
	}

	@Test
	public void createNeedsThePermission() {
		CrmActivity crm = hub();
		crm.findViewById(R.id.iv_tab_right_2).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		// The create button shows a popup of record types instead of opening a form; type 0 opens
		// the new-lead screen.
		assertTrue(popup.isShowing());
		ListView types = popup.getContentView().findViewById(R.id.lv_pop);
		types.performItemClick(null, 0, 0);
		assertEquals(LeadNewActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void withoutCrmPermissionNoTileAndNoCreate() {
		MainActivity main = loginToMain("lina", "ln2024");
		// For this account the test expects opening the CRM tile to fail with an AssertionError.
		assertThrows(AssertionError.class, () -> openTile(main, "CRM"));
		// the server refuses her too, should she reach the hub
		CrmActivity crm = launch(new Intent(app, CrmActivity.class));
		create(crm, 1);
		// The refusal toast comes only after the server replies, so it is polled for.
		waitFor(() -> lastToast() != null);
		assertEquals("对不起,您没有新建客户的权限!", lastToast());
		// A refusal starts no screen.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void transferToAnotherOwner() {
		CrmActivity crm = hub();
		waitList(crm, CrmLeadAdapter.class, 2).performItemClick(null, 0, 0);
		LeadReadActivity read = launch(nextActivity());
		CrmLeadFragment lead = (CrmLeadFragment) read.getFragments().get(0);
		// The transfer menu is used only once the fragment has both the lead's values and its
		// rights loaded.
		waitFor(() -> lead.getLeadValue() != null && lead.getAuthority() != null);
		menu(read, "移交");
		// The transfer screen is started for a result, so its intent is taken from the read
		// screen's for-result queue.
		Intent transferIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		CRMTransferActivity transfer = launch(transferIntent);
		transfer.findViewById(R.id.cb_obj).performClick();
		transfer.findViewById(R.id.iv_add).performClick();
		Intent pickIntent = shadowOf(transfer).getNextStartedActivityForResult().intent;
		TransferObjsActivity pick = launch(pickIntent);
		ListView users = pick.findViewById(R.id.lv_list);
		waitFor(() -> users.getAdapter() != null && users.getAdapter().getCount() == 4);
		users.performItemClick(null, 2, 2); // 王强
		pick.findViewById(R.id.tv_tab_right).performClick();
		// The picked user returns to the transfer screen only through this result, delivered with
		// RESULT_OK.
		shadowOf(transfer).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		transfer.findViewById(R.id.tv_tab_right).performClick();
		waitFor(transfer::isFinishing);
		shadowOf(read).receiveResult(transferIntent, Activity.RESULT_OK, shadowOf(transfer).getResultIntent());
		assertEquals("移交成功!", lastToast());
		// After a successful transfer the read screen closes once it receives the result.
		assertTrue(read.isFinishing());
		// no longer among zhangwei's leads
		assertEquals(1, waitList(launch(new Intent(app, CrmActivity.class)), CrmLeadAdapter.class, 1)
				.getAdapter().getCount());
	}

	/** A number field gets the number row in each record form, and a link field gets a row. */
	@Test
	public void formRowsForNumberAndLinkFields() {
		CRM.Form number = new CRM().new Form();
		number.type = "numtext";
		List<CRM.Form> numbers = List.of(number);
		// The list holds one field, at position 0; every form adapter must give it view type 4, so
		// a type that changes in one adapter and not the others fails here.
		assertEquals(4, new FormAdapter12(app, numbers, 0, null).getItemViewType(0));
		assertEquals(4, new FormAdapter13(app, numbers, 0, null).getItemViewType(0));
		assertEquals(4, new FormAdapter14(app, numbers, 0, null).getItemViewType(0));
		assertEquals(4, new FormAdapter15(app, numbers, 0).getItemViewType(0));
		assertEquals(4, new FormAdapter16(app, numbers, 0).getItemViewType(0));

		CRM.Form link = new CRM().new Form();
		link.type = "href";
		List<CRM.Form> links = List.of(link);
		ListView parent = new ListView(app);
		// Only a non-null view is required for the href field, inflated against a real ListView
		// parent.
		assertNotNull(new CrmFormAdapter2(app, links).getView(0, null, parent));
		assertNotNull(new CrmFormAdapter3(app, links).getView(0, null, parent));
		assertNotNull(new CrmFormAdapter4(app, links).getView(0, null, parent));
		assertNotNull(new CrmFormAdapter5(app, links).getView(0, null, parent));
	}
}
