/*
 * Tests CRM combined and advanced search, the share tab of a lead, and the related-object picker,
 * each starting from a new login to the CRM hub. Form screens are driven by binding rows straight
 * from their adapters and editing the first EditText or Button found in each row. Results from
 * screens started for a result are handed back through result. Several checks depend on data
 * created during the test itself, such as a contact added with a phone number, or shares that are
 * granted and then changed and removed.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.veltafen.AppTest;
import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.form.CrmFormAdapter;
import com.veltafen.form.CrmLeadAdapter;
import com.veltafen.form.CrmQuotationAdapter;
import com.veltafen.form.CrmShareAdapter;
import com.veltafen.form.CrmSharePersonAdapter;
import com.veltafen.form.CustomerListAdapter;
import com.veltafen.form.FormAdapter;
import com.veltafen.form.FormAdapter11;
import com.veltafen.form.FormAdapter17;
import com.veltafen.form.FormAdapter2;
import com.veltafen.model.CRM;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.model.CrmLeadModel;
import com.veltafen.model.CrmQuotationModel;
import com.veltafen.model.CrmShareModel;
import com.veltafen.moa.AdvancedSearchResultActivity;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.CrmShareModifyActivity;
import com.veltafen.ui.crm.CrmShareNewActivity;
import com.veltafen.ui.crm.CrmSharePersonActivity;
import com.veltafen.ui.crm.activities.ActivitiesBaseActivity;
import com.veltafen.ui.crm.activities.ObjListActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;
import com.veltafen.ui.crm.search.AdvancedSearchActivity;
import com.veltafen.ui.crm.search.CombineSearchActivity;
import com.veltafen.ui.crm.search.CombineSearchResultActivity;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Combined and advanced search, the share tab, the object picker. */
public class CrmSearchShareTest extends AppTest {

	/** Login → all applications → CRM, as this user. */
	private CrmActivity crm(String user, String password) {
		// Each test builds its own path from login to the hub, so tests share no screen.
		return launch(openTile(loginToMain(user, password), "CRM"));
	}

	/** A fresh view of one row of a list, bound by its own adapter. */
	private static View row(ListView lv, int position) {
		// No convertView is passed, so each call builds a new row view; an edit reaches the form
		// only through whatever listeners the adapter attaches while binding.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static <T extends View> T first(View root, Class<T> type) {
		// Depth-first in child order, returning the root itself if it matches; null when nothing
		// matches, which makes a caller's chained call throw NullPointerException.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = first(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for the called screen to close and hands its result back to the caller. */
	private Activity result(Activity caller, Activity callee, Intent calleeIntent) {
		// Waits until the callee has finished, so its result code and intent are final before they
		// are read.
		waitFor(callee::isFinishing);
		// Delivers the callee's result to the caller, as onActivityResult would receive it, since
		// Robolectric does not route results by itself.
		shadowOf(caller).receiveResult(calleeIntent, shadowOf(callee).getResultCode(),
				shadowOf(callee).getResultIntent());
		return caller;
	}

	@Test
	public void combinedSearchFindsAndOpens() {
		crm("zhangwei", "zw2024").findViewById(R.id.iv_tab_right_1).performClick();
		CombineSearchActivity search = launch(nextActivity());
		ListView form = search.findViewById(R.id.lv_list);
		assertTrue(form.getAdapter() instanceof FormAdapter11);
		// Row 0 holds the keyword field.
		first(row(form, 0), EditText.class).setText("远景");
		row(form, 2); // record type: 全部 by default
		row(form, 3);
		// Row 7 holds the search button.
		first(row(form, 7), Button.class).performClick();
		CombineSearchResultActivity result = launch(nextActivity());
		ListView found = CrmHubTest.waitList(result, CrmQuotationAdapter.class, 2);
		assertEquals(2, found.getAdapter().getCount()); // the customer and its contact
		CrmQuotationModel contact = (CrmQuotationModel) found.getAdapter().getItem(0);
		// Row 0 is the contact, whose opportunity-name slot shows its record type; row 1 is the
		// customer, opened below.
		assertEquals("联系人", contact.getOpportunityName());
		found.performItemClick(null, 1, 1);
		Intent read = nextActivity();
		// Compared by class name string; that class is not imported here.
		assertEquals("com.veltafen.ui.crm.customer.CustomerReadActivity", read.getComponent().getClassName());
		assertEquals("customer3", read.getStringExtra("docid"));
	}

	/** Picks a date in the date row of the form at this position. */
	private static void pickDate(ListView form, int position, Calendar day) {
		// The date row opens a DatePickerDialog, taken to be the latest dialog shown.
		row(form, position).findViewById(R.id.rl_dialog).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, which is the form updateDate takes, so it is passed
		// unchanged.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the posted callbacks so the adapter value is set before the caller reads it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void combinedSearchDateRange() {
		crm("zhangwei", "zw2024").findViewById(R.id.iv_tab_right_1).performClick();
		CombineSearchActivity search = launch(nextActivity());
		ListView form = search.findViewById(R.id.lv_list);
		first(row(form, 0), EditText.class).setText("远景");
		row(form, 2);
		row(form, 3);
		Calendar today = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		pickDate(form, 4, today); // the server created its records today
		// Row 6 is the end of the range; a range from today to yesterday is empty, so the first
		// search finds nothing.
		pickDate(form, 6, yesterday);
		// The start date is stored as yyyy-MM-dd in the adapter's values, at the row's own
		// position.
		String from = ((FormAdapter11) form.getAdapter()).getValues()[4];
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(today.getTime()), from);
		first(row(form, 7), Button.class).performClick();
		CombineSearchResultActivity result = launch(nextActivity());
		assertEquals(0, CrmHubTest.waitList(result, CrmQuotationAdapter.class, 0).getAdapter().getCount());
		// The form screen stays open under the result screen, so its rows are reused; moving the
		// end to today makes the range one day long, which finds both records again.
		pickDate(form, 6, today);
		first(row(form, 7), Button.class).performClick();
		result = launch(nextActivity());
		assertEquals(2, CrmHubTest.waitList(result, CrmQuotationAdapter.class, 2).getAdapter().getCount());
	}

	@Test
	public void advancedSearchFiltersAndOpens() {
		crm("zhangwei", "zw2024").findViewById(R.id.iv_tab_right_1).performClick();
		CombineSearchActivity combine = launch(nextActivity());
		combine.findViewById(R.id.tv_tab_right).performClick();
		AdvancedSearchActivity search = launch(nextActivity());
		CrmHubTest.waitList(search, FormAdapter17.class, 14); // the customer tab has its options too
		// The lead tab's form has 12 rows: row 1 is the topic, row 10 the end of the creation date
		// range, and row 11 the search button.
		ListView form = CrmHubTest.waitList(search, FormAdapter2.class, 12); // the lead tab
		first(row(form, 1), EditText.class).setText("采购"); // topic
		pickDate(form, 10, Calendar.getInstance()); // created up to today
		first(row(form, 11), Button.class).performClick();
		AdvancedSearchResultActivity result = launch(nextActivity());
		// Only one of the user's two leads has that word in its topic.
		ListView found = CrmHubTest.waitList(result, CrmLeadAdapter.class, 1);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("年度采购", ((CrmLeadModel) found.getAdapter().getItem(0)).getTopic());
		found.performItemClick(null, 0, 0);
		Intent read = nextActivity();
		assertEquals(LeadReadActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("lead2", read.getStringExtra("docid"));
	}

	@Test
	public void advancedSearchFindsAContactByPhone() throws Exception {
		CrmActivity crm = crm("zhangwei", "zw2024");
		// The contact is added before the form opens and carries the phone number searched for
		// below.
		CrmHubTest.post(app, "897e84ba30f942c6a9ab38e4fe298d30", "contactName", "周凯", "mobile", "13511112222");
		crm.findViewById(R.id.iv_tab_right_1).performClick();
		CombineSearchActivity combine = launch(nextActivity());
		combine.findViewById(R.id.tv_tab_right).performClick();
		AdvancedSearchActivity search = launch(nextActivity());
		((ViewGroup) search.findViewById(R.id.id_indicator)).getChildAt(2).performClick(); // 联系人
		// The contact tab's form also has 12 rows: row 6 is the phone field and row 11 the search
		// button.
		ListView form = CrmHubTest.waitList(search, FormAdapter.class, 12);
		first(row(form, 6), EditText.class).setText("13511112222"); // 联系电话
		first(row(form, 11), Button.class).performClick();
		AdvancedSearchResultActivity result = launch(nextActivity());
		ListView found = CrmHubTest.waitList(result, CrmContactManAdapter.class, 1);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals("周凯", ((CrmContactManModel) found.getAdapter().getItem(0)).getName());
	}

	/** The share tab of zhangwei's lead "年度采购". */
	private ListView shareTab(LeadReadActivity read) {
		return CrmHubTest.waitList(read, CrmShareAdapter.class, 1);
	}

	private LeadReadActivity openLead(CrmActivity crm, String topic) {
		ListView leads = CrmHubTest.waitList(crm, CrmLeadAdapter.class, 1);
		// Matched by topic rather than position, since added leads move rows; the first match is
		// opened.
		for (int i = 0; i < leads.getAdapter().getCount(); i++) {
			if (((CrmLeadModel) leads.getAdapter().getItem(i)).getTopic().equals(topic)) {
				leads.performItemClick(null, i, i);
				return launch(nextActivity());
			}
		}
		throw new AssertionError("no lead " + topic);
	}

	/** Taps a share row; the screen it opens, with its intent. */
	private Intent tapShare(LeadReadActivity read, ListView shares, int position) {
		shares.performItemClick(null, position, position);
		// Share rows start their screen for a result, so the intent is taken from the read
		// screen's for-result queue.
		return shadowOf(read).getNextStartedActivityForResult().intent;
	}

	@Test
	public void shareGrantChangeRemoveAndRefusal() {
		LeadReadActivity read = openLead(crm("zhangwei", "zw2024"), "年度采购");
		ListView shares = shareTab(read);
		assertEquals(1, shares.getAdapter().getCount()); // only "添加共享"

		// grant: wangqiang and zhaomin, read and edit
		Intent newIntent = tapShare(read, shares, 0);
		CrmShareNewActivity add = launch(newIntent);
		add.findViewById(R.id.rl_select_person).performClick();
		Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
		CrmSharePersonActivity pick = launch(pickIntent);
		// Row 0 is skipped; the other rows are matched by name.
		ListView persons = CrmHubTest.waitList(pick, CrmSharePersonAdapter.class, 4);
		for (int i = 1; i < persons.getAdapter().getCount(); i++) {
			String name = ((CrmShareModel) persons.getAdapter().getItem(i)).getName();
			if (name.equals("王强") || name.equals("赵敏")) {
				// The tap goes to a freshly bound row view, so the selection must be held by the
				// adapter, not by a view.
				row(persons, i).findViewById(R.id.iv_item_select).performClick();
			}
		}
		pick.findViewById(R.id.tv_tab_right).performClick();
		// The chosen persons reach the grant screen only through this hand-delivered result.
		result(add, pick, pickIntent);
		// Rights are tapped by position. Read is expected to be on without a tap, as the check
		// below shows.
		ListView rights = add.findViewById(R.id.lv_list);
		row(rights, 3).findViewById(R.id.iv_item_select).performClick(); // 修改
		add.findViewById(R.id.tv_tab_right).performClick();
		result(read, add, newIntent);
		assertEquals("保存成功", lastToast());
		// One row per grantee plus the add row: 1 + 2 = 3.
		waitFor(() -> shares.getAdapter().getCount() == 3);
		CrmShareModel wang = (CrmShareModel) shares.getAdapter().getItem(1);
		assertEquals("王强", ((CrmShareModel) shares.getAdapter().getItem(1)).getName());
		assertTrue(wang.isRead() && wang.isEdit() && !wang.isDelete() && !wang.isShare());
		View wangRow = row(shares, 1);
		// A granted read right shows the crm_see drawable; the delete icon stays hidden while
		// delete is not granted.
		assertEquals(R.drawable.crm_see,
				shadowOf(wangRow.findViewById(R.id.iv_read).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, wangRow.findViewById(R.id.iv_delete).getVisibility());

		// change: wangqiang may also delete
		Intent modifyIntent = tapShare(read, shares, 1);
		CrmShareModifyActivity modify = launch(modifyIntent);
		// Row 2 of the modify list is the delete right; tapping it turns delete on for this
		// grantee.
		row(modify.findViewById(R.id.lv_list), 2).findViewById(R.id.iv_item_select).performClick();
		modify.findViewById(R.id.tv_tab_right).performClick();
		result(read, modify, modifyIntent);
		// Waits for the new right to show, not only for the same row count.
		waitFor(() -> shares.getAdapter().getCount() == 3
				&& ((CrmShareModel) shares.getAdapter().getItem(1)).isDelete());

		// remove: zhaomin
		modifyIntent = tapShare(read, shares, 2);
		modify = launch(modifyIntent);
		// Deleting from the modify screen removes that grantee, so the count falls from 3 to 2.
		modify.findViewById(R.id.btn_delete).performClick();
		result(read, modify, modifyIntent);
		assertEquals("删除成功", lastToast());
		waitFor(() -> shares.getAdapter().getCount() == 2);

		// wangqiang sees the lead but may not share it
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the screens opened above
		}
		// Draining the started-activity queue and setting isfirst back to true let the second
		// sign-in start clean and pass through the login screen.
		app.getSharedPreferences("env_info", 0).edit().putBoolean("isfirst", true).commit();
		LeadReadActivity his = openLead(crm("wangqiang", "wq2024"), "年度采购");
		ListView hisShares = CrmHubTest.waitList(his, CrmShareAdapter.class, 2);
		// Row 0 is the add-share row; without the share right, tapping it only shows a toast and
		// starts nothing.
		hisShares.performItemClick(null, 0, 0);
		assertEquals("对不起,您没有权限新增和编辑!", lastToast());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void objectPickerFillsTheField() {
		CrmActivity crm = crm("zhangwei", "zw2024");
		crm.findViewById(R.id.iv_tab_right_2).performClick();
		((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_pop))
				.performItemClick(null, 6, 6); // 活动
		// The create screen for the chosen type is used only as an Activity, not as a named class.
		Activity create = launch(nextActivity());
		create.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		ActivitiesBaseActivity base = launch(baseIntent);
		ListView form = CrmHubTest.waitList(base, CrmFormAdapter.class, 10);
		CrmFormAdapter adapter = (CrmFormAdapter) form.getAdapter();

		// no related object type yet: the picker does not open
		row(form, 7).findViewById(R.id.iv_href).performClick();
		assertEquals("关联对象为空!", lastToast());

		row(form, 5).findViewById(R.id.rl_dialog).performClick(); // 关联对象: 客户
		// Row 5 opens a single-choice dialog; picking item 0 and confirming sets the related
		// object type.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView types = dialog.findViewById(R.id.lv_radio);
		types.performItemClick(null, 0, 0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's posted callbacks so the type is stored before row 7 is tapped
		// again.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		row(form, 7).findViewById(R.id.iv_href).performClick();
		Intent pickIntent = shadowOf(base).getNextStartedActivityForResult().intent;
		// The picker is told which object type to list through the parameter extra.
		assertEquals("customer", pickIntent.getStringExtra("parameter"));
		ObjListActivity pick = launch(pickIntent);
		ListView customers = CrmHubTest.waitList(pick, CustomerListAdapter.class, 1);
		assertEquals("远景集团", ((CRM.Customer) customers.getAdapter().getItem(0)).name);
		customers.performItemClick(null, 0, 0);
		pick.findViewById(R.id.tv_tab_right).performClick();
		// The picked customer comes back as JSON in the entity extra; it is decoded with Gson to
		// check its oid.
		CRM.Customer chosen = new Gson().fromJson(shadowOf(pick).getResultIntent()
				.getStringExtra("entity"), CRM.Customer.class);
		assertEquals("customer3", chosen.oid);
		result(base, pick, pickIntent);
		// The field value is stored as name=oid: the picked customer's name, then "=customer3".
		assertEquals("远景集团=customer3", adapter.getValues()[7]);
	}
}
