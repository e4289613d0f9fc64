/*
 * Runs customer records end to end against the stub server: log in, open the hub, and drive the
 * customer screens through the CrmTestBase helpers. Each action that closes the record screen is
 * checked by launching the same read intent again, so the detail is loaded anew from the server.
 * The steps of a test depend on the server state left by the steps before them, so their order
 * matters. Some data is first seeded by posting actions directly, as another client would.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.veltafen.form.CrmActivityAdapter;
import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.form.CrmCustomerAdapter;
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.form.CrmOrderAdapter;
import com.veltafen.form.CrmQuotationAdapter2;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.model.CrmCustomerModel;
import com.veltafen.model.CrmShowModel;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.customer.CustomerDetailFragment;
import com.veltafen.ui.crm.customer.CustomerInfoActivity;
import com.veltafen.ui.crm.customer.CustomerNewActivity;
import com.veltafen.ui.crm.customer.CustomerNoteActivity;
import com.veltafen.ui.crm.customer.CustomerOtherActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;

import org.junit.Test;

/** Customers — create, view with related lists, edit, deactivate/activate, transfer, delete. */
public class CustomerTest extends CrmTestBase {

	/** The customer's screen, once its detail and authority have loaded. */
	private CustomerReadActivity open(Intent intent) {
		// This waits for the detail fragment's authority instead of the ✓ icon the base read()
		// waits for. Fragment 0 is taken to be the detail.
		CustomerReadActivity read = launch(intent);
		CustomerDetailFragment detail = (CustomerDetailFragment) read.getFragments().get(0);
		waitFor(() -> detail.getAuthority() != null);
		return read;
	}

	@Test
	public void readWithRelatedLists() throws Exception {
		CrmActivity crm = hub();
		ListView customers = waitList(crm, CrmCustomerAdapter.class, 1);
		// Records are posted before the customer is opened. Two posts use the same action and
		// differ only in customerId, and the related lists below must each count exactly one row.
		post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容", "customerId", "customer3");
		post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "别家", "customerId", "customer9");
		post(crm, "15d18485acad4b7d8895f67aae12e6e3", "name", "报价一", "customerId", "customer3");
		post(crm, "30b564f21c774c5f85c13e5ad0e1b776", "name", "订单一", "customerId", "customer3");
		post(crm, "9911886c56274d36a8887f3b92f3dd98", "topic", "拜访", "customerId", "customer3");
		// The customer list was found before the posts, and tapping its first row opens that
		// customer.
		customers.performItemClick(null, 0, 0);
		CustomerReadActivity read = open(nextActivity());
		CustomerDetailFragment detail = (CustomerDetailFragment) read.getFragments().get(0);
		assertEquals("远景集团", detail.getCustomerValue().getCustomerName());
		// The contact row comes from the server's existing data, not from the posts above.
		ListView contacts = waitList(read, CrmContactManAdapter.class, 1);
		assertEquals("陈静", ((CrmContactManModel) contacts.getAdapter().getItem(0)).getName());
		assertEquals(1, waitList(read, CrmOpportunityAdapter.class, 1).getAdapter().getCount());
		assertEquals(1, waitList(read, CrmQuotationAdapter2.class, 1).getAdapter().getCount());
		assertEquals(1, waitList(read, CrmOrderAdapter.class, 1).getAdapter().getCount());
		assertEquals(1, waitList(read, CrmActivityAdapter.class, 1).getAdapter().getCount());
	}

	@Test
	public void deactivateActivateTransferDelete() {
		CrmActivity crm = hub();
		waitList(crm, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		// The same intent is relaunched after each action, because every action closes the record
		// screen.
		Intent readIntent = nextActivity();
		CustomerReadActivity read = open(readIntent);
		// After deactivation the reopened detail must show the deactivated status, and the menu
		// must then offer the activation entry.
		menuCloses(read, "停用客户", "客户已停用");

		read = open(readIntent);
		CustomerDetailFragment detail = (CustomerDetailFragment) read.getFragments().get(0);
		assertEquals("停用", detail.getCustomerValue().getStatus());
		menuCloses(read, "激活客户", "激活成功");

		read = open(readIntent);
		transferToMe(read, "customer");

		read = open(readIntent);
		detail = (CustomerDetailFragment) read.getFragments().get(0);
		// After a transfer to himself, the previous owner recorded is the logged-in user.
		assertEquals("张伟", detail.getCustomerValue().getPreownerName());
		menuCloses(read, "删除", "删除成功");
		// atLeast 0 lets the wait return once the list exists, and the count must then be zero
		// after the delete.
		assertEquals(0, waitList(launch(new Intent(app, CrmActivity.class)),
				CrmCustomerAdapter.class, 0).getAdapter().getCount());
	}

	@Test
	public void sharedForReadOnly() throws Exception {
		// zhangwei, from another client, lets wangqiang read his customer
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/as/agentServer/";
		// A second login from outside the app gets its own session, which send returns from the
		// reply header, and the share action is posted in that session.
		String zw = send(url + "loginOn.action", "", "", "company", "veltafen", "username", "zhangwei",
				"password", "zw2024");
		send(url + "agentService.action", zw, "778fd7f19bb243fea6702acf66322d50", "docid", "customer3",
				"tableName", "customer", "selectedNodes", "user3", "forRead", "1");
		// Only then does the other user log into the app, so the shared customer is in his list.
		CrmActivity crm = hub("wangqiang", "wq2024");
		waitList(crm, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		CustomerReadActivity read = open(nextActivity());
		row(read.findViewById(R.id.lv_lead_show), 0).findViewById(R.id.tv_detail).performClick();
		CustomerInfoActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		// For a reader only, the basic-info screen hides its save tab.
		assertEquals(View.GONE, basic.findViewById(R.id.tv_tab_right).getVisibility());
		menu(read, "停用客户");
		// The refusal arrives asynchronously, so the test waits for any toast before comparing it.
		waitFor(() -> lastToast() != null);
		assertEquals("对不起,您没有权限!", lastToast());
		// A refused action leaves the record screen open, unlike the actions that succeed.
		assertEquals(false, read.isFinishing());
	}

	@Test
	public void createCustomer() {
		CrmActivity crm = hub();
		create(crm, 1);
		CustomerNewActivity create = launch(nextActivity());
		ListView cards = create.findViewById(R.id.lv_crm_save);
		// The first save on an empty form triggers the name check. A name without an owner then
		// triggers the owner check, and the third basicCard call supplies the owner.
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("客户名称不能为空！", lastToast());

		// basic info: the name, then the owner from the org picker
		row(cards, 0).findViewById(R.id.tv_detail).performClick();
		Intent basicIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		basicCard(create, basicIntent, "星辰科技", false);
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("负责人不能为空！", lastToast());

		basicCard(create, basicIntent, "星辰科技", true);
		// The first card shows the picked owner in its third text field.
		assertEquals("张伟", ((CrmShowModel) cards.getAdapter().getItem(0)).getTextField3());

		// other info and note
		row(cards, 1).findViewById(R.id.tv_detail).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		CustomerOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null);
		// Row 12 of the other-info form holds the bank, as the getBank check at the end shows.
		type(otherForm, 12, "工商银行");
		other.findViewById(R.id.tv_tab_right).performClick();
		result(create, otherIntent, other);
		row(cards, 2).findViewById(R.id.tv_detail).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		CustomerNoteActivity note = launch(noteIntent);
		((EditText) note.findViewById(R.id.et_note)).setText("老客户介绍");
		note.findViewById(R.id.tv_tab_right).performClick();
		result(create, noteIntent, note);

		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());
		// Two or more rows: the new customer joins the existing one and is expected first in the
		// list.
		ListView customers = waitList(launch(new Intent(app, CrmActivity.class)),
				CrmCustomerAdapter.class, 2);
		assertEquals("星辰科技", ((CrmCustomerModel) customers.getAdapter().getItem(0)).getCustomerName());
		customers.performItemClick(null, 0, 0);
		CustomerDetailFragment detail = (CustomerDetailFragment) open(nextActivity()).getFragments().get(0);
		assertEquals("工商银行", detail.getCustomerValue().getBank());
		assertEquals("老客户介绍", detail.getCustomerValue().getNote());
	}

	@Test
	public void editBasicOtherAndNote() {
		CrmActivity crm = hub();
		waitList(crm, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		Intent readIntent = nextActivity();
		CustomerReadActivity read = open(readIntent);
		ListView cards = read.findViewById(R.id.lv_lead_show);
		row(cards, 0).findViewById(R.id.tv_detail).performClick();
		CustomerInfoActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		ListView form = edit(basic); // 编辑
		// An empty name is refused and the screen stays open, so the same form is then typed
		// again.
		type(form, 0, "");
		basic.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("客户名称不能不为空！", lastToast());
		type(form, 0, "远景控股");
		basic.findViewById(R.id.tv_tab_right).performClick();
		waitFor(basic::isFinishing);
		assertEquals("保存成功", lastToast());

		read = open(readIntent);
		cards = read.findViewById(R.id.lv_lead_show);
		row(cards, 1).findViewById(R.id.tv_detail).performClick();
		CustomerOtherActivity other = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		ListView otherForm = edit(other); // 编辑
		type(otherForm, 12, "建设银行");
		other.findViewById(R.id.tv_tab_right).performClick();
		waitFor(other::isFinishing);
		assertEquals("保存成功", lastToast());

		read = open(readIntent);
		cards = read.findViewById(R.id.lv_lead_show);
		row(cards, 2).findViewById(R.id.tv_detail).performClick();
		CustomerNoteActivity note = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		// On the note screen the same right tab first switches to editing and then saves.
		note.findViewById(R.id.tv_tab_right).performClick(); // 编辑
		((EditText) note.findViewById(R.id.et_note)).setText("年底续约");
		note.findViewById(R.id.tv_tab_right).performClick();
		waitFor(note::isFinishing);
		assertEquals("保存成功", lastToast());

		// A last reopen checks that all three saved edits reached the server.
		CustomerDetailFragment detail = (CustomerDetailFragment) open(readIntent).getFragments().get(0);
		assertEquals("远景控股", detail.getCustomerValue().getCustomerName());
		assertEquals("年底续约", detail.getCustomerValue().getNote());
		assertEquals("建设银行", detail.getCustomerValue().getBank());
	}
}
