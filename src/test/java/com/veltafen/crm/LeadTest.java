package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veltafen.AppTest;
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

/** Issue 21: leads — create, view, edit, cancel/reactivate, delete. */
public class LeadTest extends AppTest {

	/** The list row at this position: its view as the adapter builds it. */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Types into the edit row of a form list (its watcher stores the value). */
	static void type(ListView form, int position, String text) {
		((EditText) row(form, position).findViewById(R.id.tv_value)).setText(text);
	}

	/** Opens the menu of the ✓ icon and taps the entry with this name. */
	static void menu(LeadReadActivity read, String name) {
		read.findViewById(R.id.iv_tab_right).performClick();
		PopupWindow popup = shadowOf(read.getApplication()).getLatestPopupWindow();
		ListView items = popup.getContentView().findViewById(R.id.lv_menu);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (items.getAdapter().getItem(i).toString().contains(name)) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + name);
	}

	/** The lead list of the hub, once it has loaded. */
	CrmActivity hub() {
		return launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
	}

	/** The lead's screen, once its detail (and authority) has loaded. */
	LeadReadActivity openLead(Intent intent) {
		LeadReadActivity read = launch(intent);
		CrmLeadFragment lead = (CrmLeadFragment) read.getFragments().get(0);
		waitFor(() -> lead.getLeadValue() != null && lead.getAuthority() != null);
		return read;
	}

	@Test
	public void readEditCancelReactivateDelete() {
		CrmActivity crm = hub();
		ListView leads = CrmHubTest.waitList(crm, CrmLeadAdapter.class, 2);
		leads.performItemClick(null, 1, 1);
		Intent readIntent = nextActivity();
		LeadReadActivity read = openLead(readIntent);
		CrmLeadFragment lead = (CrmLeadFragment) read.getFragments().get(0);
		assertEquals("办公系统升级", lead.getLeadValue().getTopic());

		// edit the basic info and save
		ListView cards = read.findViewById(R.id.lv_lead_show);
		row(cards, 0).findViewById(R.id.tv_detail).performClick();
		LeadListActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		basic.findViewById(R.id.tv_tab_right).performClick(); // 编辑
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null && ((android.widget.TextView) basic
				.findViewById(R.id.tv_tab_right)).getText().toString().equals("保存"));
		type(form, 0, "办公系统二期");
		basic.findViewById(R.id.tv_tab_right).performClick();
		waitFor(basic::isFinishing);
		assertEquals("保存成功", lastToast());

		// cancel with a reason: the lead shows the edit and the state
		read = openLead(readIntent);
		assertEquals("办公系统二期",
				((CrmLeadFragment) read.getFragments().get(0)).getLeadValue().getTopic());
		menu(read, "取消线索");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((ListView) dialog.findViewById(R.id.lv_radio)).performItemClick(null, 1, 1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		LeadReadActivity cancelled = read;
		waitFor(cancelled::isFinishing);
		assertEquals("取消成功", lastToast());

		read = openLead(readIntent);
		assertEquals("已取消",
				((CrmLeadFragment) read.getFragments().get(0)).getLeadValue().getStatus());
		menu(read, "重新激活线索");
		LeadReadActivity reactivated = read;
		waitFor(reactivated::isFinishing);
		assertEquals("激活成功", lastToast());

		read = openLead(readIntent);
		menu(read, "删除");
		LeadReadActivity deleted = read;
		waitFor(deleted::isFinishing);
		assertEquals("删除成功", lastToast());
		leads = CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)), CrmLeadAdapter.class, 1);
		assertEquals(1, leads.getAdapter().getCount());
	}

	@Test
	public void createLead() {
		CrmActivity crm = hub();
		crm.findViewById(R.id.iv_tab_right_2).performClick();
		((ListView) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_pop)).performItemClick(null, 0, 0);
		LeadNewActivity create = launch(nextActivity());
		ListView cards = create.findViewById(R.id.lv_crm_save);

		// saving without topic or customer, then without owner: the code's checks
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("主题和客户名称必须至少有一项不为空！", lastToast());

		row(cards, 0).findViewById(R.id.tv_detail).performClick();
		Intent basicIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		LeadListActivity basic = launch(basicIntent);
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null);
		type(form, 0, "智慧园区");
		basic.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(basicIntent, Activity.RESULT_OK,
				shadowOf(basic).getResultIntent());
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("负责人不能为空！", lastToast());

		// the owner from the org picker
		LeadListActivity basic2 = launch(basicIntent);
		ListView form2 = basic2.findViewById(R.id.lv_list);
		waitFor(() -> form2.getAdapter() != null);
		type(form2, 0, "智慧园区");
		form2.setSelection(4); // the owner row on screen, where the picked name is shown
		waitFor(() -> form2.getFirstVisiblePosition() == 4);
		form2.getChildAt(0).findViewById(R.id.rl_dialog).performClick();
		Intent picker = shadowOf(basic2).getNextStartedActivityForResult().intent;
		shadowOf(basic2).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("list",
				"[{\"name\":\"张伟\",\"oid\":\"user1\"}]"));
		basic2.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(basicIntent, Activity.RESULT_OK,
				shadowOf(basic2).getResultIntent());

		// the other info, its options from the server, and the note
		row(cards, 1).findViewById(R.id.tv_detail).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		LeadOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null);
		row(otherForm, 0).findViewById(R.id.rl_dialog).performClick();
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		((ListView) options.findViewById(R.id.lv_radio)).performItemClick(null, 1, 1);
		options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> !options.isShowing());
		other.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(otherIntent, Activity.RESULT_OK,
				shadowOf(other).getResultIntent());
		row(cards, 2).findViewById(R.id.tv_detail).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		LeadNoteActivity note = launch(noteIntent);
		((EditText) note.findViewById(R.id.et_note)).setText("月底前回访");
		note.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(noteIntent, Activity.RESULT_OK,
				shadowOf(note).getResultIntent());

		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());
		ListView leads = CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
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
		CrmHubTest.waitList(crm, CrmLeadAdapter.class, 2).performItemClick(null, 0, 0);
		LeadReadActivity read = openLead(nextActivity());
		menu(read, "转换线索");
		LeadConvertActivity convert = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		convert.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("请选择一个转换对象!", lastToast());

		convert.findViewById(R.id.iv_contactMan).performClick();
		convert.findViewById(R.id.iv_opportunity).performClick();
		convert.findViewById(R.id.tv_contactMan_customer_select).performClick();
		Intent selectIntent = shadowOf(convert).getNextStartedActivityForResult().intent;
		LeadConvertSelectActivity select = launch(selectIntent);
		CrmHubTest.waitList(select, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		shadowOf(convert).receiveResult(selectIntent, Activity.RESULT_OK,
				shadowOf(select).getResultIntent());
		convert.findViewById(R.id.tv_tab_right).performClick();
		waitFor(convert::isFinishing);
		assertEquals("转换成功!", lastToast());

		CrmActivity again = launch(new Intent(app, CrmActivity.class));
		ListView contacts = CrmHubTest.waitList(again, CrmContactManAdapter.class, 2);
		CrmContactManModel contact = (CrmContactManModel) contacts.getAdapter().getItem(0);
		assertEquals("远景集团", contact.getCustomerName());
		assertEquals(1, CrmHubTest.waitList(again, CrmOpportunityAdapter.class, 1).getAdapter().getCount());
	}

	@Test
	public void convertIntoNewCustomerAndOpenIt() {
		CrmActivity crm = hub();
		CrmHubTest.waitList(crm, CrmLeadAdapter.class, 2).performItemClick(null, 0, 0);
		LeadReadActivity read = openLead(nextActivity());
		String customerName = ((CrmLeadFragment) read.getFragments().get(0)).getLeadValue()
				.getCustomerName();
		menu(read, "转换线索");
		LeadConvertActivity convert = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		convert.findViewById(R.id.iv_customer).performClick();
		convert.findViewById(R.id.iv_create_yes).performClick();
		convert.findViewById(R.id.tv_tab_right).performClick();
		waitFor(convert::isFinishing);
		assertEquals("转换成功!", lastToast());

		ListView customers = CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
				CrmCustomerAdapter.class, 2);
		customers.performItemClick(null, 0, 0);
		CustomerReadActivity customer = launch(nextActivity());
		CustomerDetailFragment detail = (CustomerDetailFragment) customer.getFragments().get(0);
		waitFor(() -> detail.getCustomerValue() != null);
		assertEquals(customerName, detail.getCustomerValue().getCustomerName());
	}
}
