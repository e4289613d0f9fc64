/*
 * Runs leads end to end against the stub server: create, read, edit, cancel with a reason,
 * reactivate, delete, and convert into customers, contacts and opportunities. openLead waits until
 * the first fragment has both the lead and its authority, and the read intent is launched again
 * after every action that closes the screen. Conversions are checked on a freshly launched hub,
 * whose customer, contact and opportunity lists come from the server again.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.form.CrmCustomerAdapter;
import com.veltafen.form.CrmLeadAdapter;
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.model.CrmLeadModel;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.customer.CustomerDetailFragment;
import com.veltafen.ui.crm.customer.CustomerReadActivity;
import com.veltafen.ui.crm.lead.CrmLeadFragment;
import com.veltafen.ui.crm.lead.LeadConvertActivity;
import com.veltafen.ui.crm.lead.LeadConvertSelectActivity;
import com.veltafen.ui.crm.lead.LeadListActivity;
import com.veltafen.ui.crm.lead.LeadNewActivity;
import com.veltafen.ui.crm.lead.LeadNoteActivity;
import com.veltafen.ui.crm.lead.LeadOtherActivity;
import com.veltafen.ui.crm.lead.LeadReadActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Leads — create, view, edit, cancel/reactivate, delete. */
public class LeadTest extends CrmTestBase {

	/** The lead's screen, once its detail (and authority) has loaded. */
	LeadReadActivity openLead(Intent intent) {
		LeadReadActivity read = launch(intent);
		CrmLeadFragment lead = (CrmLeadFragment) read.getFragments().get(0);
		// Both must have loaded: the topic and status are read from the lead value, and the menu
		// depends on the authority.
		waitFor(() -> lead.getLeadValue() != null && lead.getAuthority() != null);
		return read;
	}

	@Test
	public void readEditCancelReactivateDelete() {
		CrmActivity crm = hub();
		ListView leads = waitList(crm, CrmLeadAdapter.class, 2);
		// The second of at least two leads is opened.
		leads.performItemClick(null, 1, 1);
		Intent readIntent = nextActivity();
		LeadReadActivity read = openLead(readIntent);
		CrmLeadFragment lead = (CrmLeadFragment) read.getFragments().get(0);
		assertEquals("办公系统升级", lead.getLeadValue().getTopic());

		// edit the basic info and save
		ListView cards = read.findViewById(R.id.lv_lead_show);
		row(cards, 0).findViewById(R.id.tv_detail).performClick();
		LeadListActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		ListView form = edit(basic); // 编辑
		type(form, 0, "办公系统二期");
		basic.findViewById(R.id.tv_tab_right).performClick();
		waitFor(basic::isFinishing);
		assertEquals("保存成功", lastToast());

		// cancel with a reason: the lead shows the edit and the state
		read = openLead(readIntent);
		assertEquals("办公系统二期",
				((CrmLeadFragment) read.getFragments().get(0)).getLeadValue().getTopic());
		menu(read, "取消线索");
		// The cancel reasons come from the server, so the wait holds until the latest dialog
		// contains the radio list. Reason 1 is then chosen and confirmed.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_radio) != null); // the reasons came
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.lv_radio)).performItemClick(null, 1, 1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A copy is needed because read is assigned again below, while the lambda may only capture
		// an effectively final variable.
		LeadReadActivity cancelled = read;
		waitFor(cancelled::isFinishing);
		assertEquals("取消成功", lastToast());

		read = openLead(readIntent);
		assertEquals("已取消",
				((CrmLeadFragment) read.getFragments().get(0)).getLeadValue().getStatus());
		menuCloses(read, "重新激活线索", "激活成功");

		read = openLead(readIntent);
		menuCloses(read, "删除", "删除成功");
		// The deleted lead is gone and one of the two remains.
		leads = waitList(launch(new Intent(app, CrmActivity.class)), CrmLeadAdapter.class, 1);
		assertEquals(1, leads.getAdapter().getCount());
	}

	@Test
	public void createLead() {
		CrmActivity crm = hub();
		create(crm, 0);
		LeadNewActivity create = launch(nextActivity());
		ListView cards = create.findViewById(R.id.lv_crm_save);

		// saving without topic or customer, then without owner: the code's checks
		create.findViewById(R.id.tv_tab_right).performClick();
		// With neither a topic nor a customer name, this message comes before any owner check.
		assertEquals("主题和客户名称必须至少有一项不为空！", lastToast());

		row(cards, 0).findViewById(R.id.tv_detail).performClick();
		Intent basicIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		basicCard(create, basicIntent, "智慧园区", false);
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("负责人不能为空！", lastToast());

		// the owner from the org picker
		basicCard(create, basicIntent, "智慧园区", true);

		// the other info, its options from the server, and the note
		row(cards, 1).findViewById(R.id.tv_detail).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		LeadOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null);
		// Row 0 of the other-info form opens a dialog of options from the server. Option 1 is
		// chosen, and the final check expects it as the industry.
		row(otherForm, 0).findViewById(R.id.rl_dialog).performClick();
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		((ListView) options.findViewById(R.id.lv_radio)).performItemClick(null, 1, 1);
		options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog must close before saving, so the chosen value has been stored in the form.
		waitFor(() -> !options.isShowing());
		other.findViewById(R.id.tv_tab_right).performClick();
		result(create, otherIntent, other);
		row(cards, 2).findViewById(R.id.tv_detail).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		LeadNoteActivity note = launch(noteIntent);
		((EditText) note.findViewById(R.id.et_note)).setText("月底前回访");
		note.findViewById(R.id.tv_tab_right).performClick();
		result(create, noteIntent, note);

		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());
		// The two existing leads plus the new one; the new one is expected first.
		ListView leads = waitList(launch(new Intent(app, CrmActivity.class)),
				CrmLeadAdapter.class, 3);
		assertEquals("智慧园区", ((CrmLeadModel) leads.getAdapter().getItem(0)).getTopic());
		leads.performItemClick(null, 0, 0);
		CrmLeadFragment lead = (CrmLeadFragment) openLead(nextActivity()).getFragments().get(0);
		assertEquals("软件", lead.getLeadValue().getIndustry());
		assertEquals("月底前回访", lead.getLeadValue().getNote());
	}

	@Test
	public void convertIntoContactOfAnExistingCustomerAndOpportunity() {
		CrmActivity crm = hub();
		waitList(crm, CrmLeadAdapter.class, 2).performItemClick(null, 0, 0);
		LeadReadActivity read = openLead(nextActivity());
		menu(read, "转换线索");
		LeadConvertActivity convert = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		// Saving before any target is chosen is refused.
		convert.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("请选择一个转换对象!", lastToast());

		// Contact and opportunity are chosen as targets, and the first customer in the selection
		// screen becomes the contact's customer.
		convert.findViewById(R.id.iv_contactMan).performClick();
		convert.findViewById(R.id.iv_opportunity).performClick();
		convert.findViewById(R.id.tv_contactMan_customer_select).performClick();
		Intent selectIntent = shadowOf(convert).getNextStartedActivityForResult().intent;
		LeadConvertSelectActivity select = launch(selectIntent);
		waitList(select, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		result(convert, selectIntent, select);
		convert.findViewById(R.id.tv_tab_right).performClick();
		waitFor(convert::isFinishing);
		assertEquals("转换成功!", lastToast());

		CrmActivity again = launch(new Intent(app, CrmActivity.class));
		// The converted contact is expected first and linked to the chosen customer, and one
		// opportunity now exists.
		ListView contacts = waitList(again, CrmContactManAdapter.class, 2);
		CrmContactManModel contact = (CrmContactManModel) contacts.getAdapter().getItem(0);
		assertEquals("远景集团", contact.getCustomerName());
		assertEquals(1, waitList(again, CrmOpportunityAdapter.class, 1).getAdapter().getCount());
	}

	@Test
	public void convertIntoNewCustomerAndOpenIt() {
		CrmActivity crm = hub();
		waitList(crm, CrmLeadAdapter.class, 2).performItemClick(null, 0, 0);
		LeadReadActivity read = openLead(nextActivity());
		// The lead's customer name is kept before conversion, since the new customer must carry
		// it.
		String customerName = ((CrmLeadFragment) read.getFragments().get(0)).getLeadValue()
				.getCustomerName();
		menu(read, "转换线索");
		LeadConvertActivity convert = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		// The customer target together with iv_create_yes asks for a new customer instead of
		// picking an existing one.
		convert.findViewById(R.id.iv_customer).performClick();
		convert.findViewById(R.id.iv_create_yes).performClick();
		convert.findViewById(R.id.tv_tab_right).performClick();
		waitFor(convert::isFinishing);
		assertEquals("转换成功!", lastToast());

		ListView customers = waitList(launch(new Intent(app, CrmActivity.class)),
				CrmCustomerAdapter.class, 2);
		customers.performItemClick(null, 0, 0);
		CustomerReadActivity customer = launch(nextActivity());
		CustomerDetailFragment detail = (CustomerDetailFragment) customer.getFragments().get(0);
		// This waits on the customer name directly instead of openLead-style checks, since the
		// screen belongs to a customer.
		waitFor(() -> detail.getCustomerValue().getCustomerName() != null);
		assertEquals(customerName, detail.getCustomerValue().getCustomerName());
	}
}
