package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.AppTest;
import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.form.CrmCustomerAdapter;
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CRMTransferActivity;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.contactMan.ContactDetailFragment;
import com.veltafen.ui.crm.contactMan.ContactManInfoActivity;
import com.veltafen.ui.crm.contactMan.ContactManNewActivity;
import com.veltafen.ui.crm.contactMan.ContactManNoteActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.lead.LeadConvertSelectActivity;

import org.junit.Test;

/** Issue 22: contacts — create, view with related lists, edit, deactivate/activate, transfer, delete. */
public class ContactManTest extends AppTest {

	private CrmActivity hub() {
		return launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
	}

	/** The contact's screen, once its detail and authority have loaded. */
	private ContactManReadActivity open(Intent intent) {
		ContactManReadActivity read = launch(intent);
		ContactDetailFragment detail = (ContactDetailFragment) read.getFragments().get(0);
		waitFor(() -> detail.getAuthority() != null);
		return read;
	}

	/** The basic form from the new contact's first card: name typed, owner picked (oid). */
	private Intent basicInfo(ContactManNewActivity create, String name, String owner) {
		LeadTest.row(create.findViewById(R.id.lv_crm_save), 0).findViewById(R.id.tv_detail).performClick();
		Intent basicIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		ContactManInfoActivity basic = launch(basicIntent);
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null);
		LeadTest.type(form, 0, name);
		form.getChildAt(1).findViewById(R.id.rl_dialog).performClick();
		Intent picker = shadowOf(basic).getNextStartedActivityForResult().intent;
		shadowOf(basic).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("list", "[{\"name\":\"张伟\",\"oid\":\"" + owner + "\"}]"));
		// the customer from the customer picker
		form.getChildAt(3).findViewById(R.id.iv_down).performClick();
		Intent selectIntent = shadowOf(basic).getNextStartedActivityForResult().intent;
		LeadConvertSelectActivity select = launch(selectIntent);
		CrmHubTest.waitList(select, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		shadowOf(basic).receiveResult(selectIntent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		basic.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(basicIntent, Activity.RESULT_OK, shadowOf(basic).getResultIntent());
		return basicIntent;
	}

	@Test
	public void createContact() {
		CrmActivity crm = hub();
		crm.findViewById(R.id.iv_tab_right_2).performClick();
		((ListView) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_pop)).performItemClick(null, 2, 2);
		ContactManNewActivity create = launch(nextActivity());
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("姓名不能不为空！", lastToast());

		// an owner the server does not know: refused, the screen stays
		basicInfo(create, "周凯", "nobody");
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(() -> "负责人不存在".equals(lastToast()));
		assertFalse(create.isFinishing());

		basicInfo(create, "周凯", "user1");
		LeadTest.row(create.findViewById(R.id.lv_crm_save), 1).findViewById(R.id.tv_detail).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		ContactManNoteActivity note = launch(noteIntent);
		((EditText) note.findViewById(R.id.et_note)).setText("技术负责人");
		note.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(noteIntent, Activity.RESULT_OK, shadowOf(note).getResultIntent());
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());

		ListView contacts = CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
				CrmContactManAdapter.class, 2);
		CrmContactManModel contact = (CrmContactManModel) contacts.getAdapter().getItem(0);
		assertEquals("周凯", contact.getName());
		assertEquals("远景集团", contact.getCustomerName());
	}

	@Test
	public void readWithRelatedListsAndEdit() throws Exception {
		CrmActivity crm = hub();
		ListView contacts = CrmHubTest.waitList(crm, CrmContactManAdapter.class, 1);
		CustomerTest.post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容",
				"customerId", "customer3", "contactManId", "contactMan4");
		CustomerTest.post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "别家", "customerId", "customer3");
		contacts.performItemClick(null, 0, 0);
		Intent readIntent = nextActivity();
		ContactManReadActivity read = open(readIntent);
		ContactDetailFragment detail = (ContactDetailFragment) read.getFragments().get(0);
		assertEquals("陈静", detail.getContactValue().getContactName());
		assertEquals("远景集团", detail.getContactValue().getCustomerName());
		assertEquals(1, CrmHubTest.waitList(read, CrmOpportunityAdapter.class, 1).getAdapter().getCount());

		ListView cards = read.findViewById(R.id.lv_lead_show);
		LeadTest.row(cards, 0).findViewById(R.id.tv_detail).performClick();
		ContactManInfoActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		basic.findViewById(R.id.tv_tab_right).performClick(); // 编辑
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null && ((TextView) basic.findViewById(R.id.tv_tab_right))
				.getText().toString().equals("保存"));
		LeadTest.type(form, 4, "采购部");
		basic.findViewById(R.id.tv_tab_right).performClick();
		waitFor(basic::isFinishing);
		assertEquals("保存成功", lastToast());

		read = open(readIntent);
		LeadTest.row(read.findViewById(R.id.lv_lead_show), 1).findViewById(R.id.tv_detail).performClick();
		ContactManNoteActivity note = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		note.findViewById(R.id.tv_tab_right).performClick(); // 编辑
		((EditText) note.findViewById(R.id.et_note)).setText("只在上午联系");
		note.findViewById(R.id.tv_tab_right).performClick();
		waitFor(note::isFinishing);
		assertEquals("保存成功", lastToast());

		detail = (ContactDetailFragment) open(readIntent).getFragments().get(0);
		assertEquals("采购部", detail.getContactValue().getDepartment());
		assertEquals("只在上午联系", detail.getContactValue().getNote());
	}

	@Test
	public void deactivateActivateTransferDelete() {
		CrmActivity crm = hub();
		CrmHubTest.waitList(crm, CrmContactManAdapter.class, 1).performItemClick(null, 0, 0);
		Intent readIntent = nextActivity();
		ContactManReadActivity read = open(readIntent);
		CustomerTest.menu(read, "停用联系人");
		ContactManReadActivity r1 = read;
		waitFor(r1::isFinishing);
		assertEquals("客户已停用", lastToast());

		read = open(readIntent);
		assertEquals("停用", ((ContactDetailFragment) read.getFragments().get(0)).getContactValue().getStatus());
		CustomerTest.menu(read, "激活联系人");
		ContactManReadActivity r2 = read;
		waitFor(r2::isFinishing);
		assertEquals("激活成功", lastToast());

		read = open(readIntent);
		CustomerTest.menu(read, "移交");
		Intent transferIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		assertEquals("contactMan", transferIntent.getStringExtra("tableName"));
		CRMTransferActivity transfer = launch(transferIntent);
		transfer.findViewById(R.id.cb_my).performClick();
		transfer.findViewById(R.id.tv_tab_right).performClick();
		waitFor(transfer::isFinishing);
		shadowOf(read).receiveResult(transferIntent, Activity.RESULT_OK, shadowOf(transfer).getResultIntent());
		assertEquals("移交成功!", lastToast());

		read = open(readIntent);
		CustomerTest.menu(read, "删除");
		ContactManReadActivity r3 = read;
		waitFor(r3::isFinishing);
		assertEquals("删除成功", lastToast());
		assertEquals(0, CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
				CrmContactManAdapter.class, 0).getAdapter().getCount());
	}
}
