/*
 * Exercises the CRM contact screens: creating a contact through its basic card and its note card,
 * reading a contact with its linked opportunities and editing it, and running the deactivate,
 * activate, transfer and delete menu actions. open() is the common way into a contact. It waits
 * until the detail fragment's authority has loaded so that later taps act on a ready screen.
 * basicInfo fills the basic card and returns its result to the new-contact screen, and it can run
 * again on the same screen to replace an earlier entry.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.veltafen.form.CrmContactManAdapter;
import com.veltafen.form.CrmCustomerAdapter;
import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.model.CrmContactManModel;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.contactMan.ContactDetailFragment;
import com.veltafen.ui.crm.contactMan.ContactManInfoActivity;
import com.veltafen.ui.crm.contactMan.ContactManNewActivity;
import com.veltafen.ui.crm.contactMan.ContactManNoteActivity;
import com.veltafen.ui.crm.contactMan.ContactManReadActivity;
import com.veltafen.ui.crm.lead.LeadConvertSelectActivity;

import org.junit.Test;

/** Contacts — create, view with related lists, edit, deactivate/activate, transfer, delete. */
public class ContactManTest extends CrmTestBase {

	/** The contact's screen, once its detail and authority have loaded. */
	private ContactManReadActivity open(Intent intent) {
		ContactManReadActivity read = launch(intent);
		ContactDetailFragment detail = (ContactDetailFragment) read.getFragments().get(0);
		// Waiting for a non-null authority keeps later menu taps from running before it has
		// loaded.
		waitFor(() -> detail.getAuthority() != null);
		return read;
	}

	/** The basic form from the new contact's first card: name typed, owner picked (oid). */
	private Intent basicInfo(ContactManNewActivity create, String name, String owner) {
		// Card 0 of the save list is the basic info card.
		row(create.findViewById(R.id.lv_crm_save), 0).findViewById(R.id.tv_detail).performClick();
		Intent basicIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		ContactManInfoActivity basic = launch(basicIntent);
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null);
		type(form, 0, name);
		// Row 1 opens the owner choice, and owner() is given the oid to enter there.
		form.getChildAt(1).findViewById(R.id.rl_dialog).performClick();
		owner(basic, owner);
		// the customer from the customer picker
		form.getChildAt(3).findViewById(R.id.iv_down).performClick();
		// Row 3's down icon opens the customer picker; its first customer is chosen and returned
		// to the basic card before the basic card's own result goes back.
		Intent selectIntent = shadowOf(basic).getNextStartedActivityForResult().intent;
		LeadConvertSelectActivity select = launch(selectIntent);
		waitList(select, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		result(basic, selectIntent, select);
		basic.findViewById(R.id.tv_tab_right).performClick();
		result(create, basicIntent, basic);
		return basicIntent;
	}

	@Test
	public void createContact() {
		CrmActivity crm = hub();
		create(crm, 2);
		ContactManNewActivity create = launch(nextActivity());
		create.findViewById(R.id.tv_tab_right).performClick();
		// Saving without a basic card fails on the empty name.
		assertEquals("姓名不能不为空！", lastToast());

		// an owner the server does not know: refused, the screen stays
		basicInfo(create, "周凯", "nobody");
		// The unknown oid is refused by the server only after the save is sent, so the toast is
		// polled for, and the screen must stay open to allow a retry.
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(() -> "负责人不存在".equals(lastToast()));
		assertFalse(create.isFinishing());

		// A second run on the same screen replaces the refused owner with a known one.
		basicInfo(create, "周凯", "user1");
		row(create.findViewById(R.id.lv_crm_save), 1).findViewById(R.id.tv_detail).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		ContactManNoteActivity note = launch(noteIntent);
		((EditText) note.findViewById(R.id.et_note)).setText("技术负责人");
		note.findViewById(R.id.tv_tab_right).performClick();
		result(create, noteIntent, note);
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());

		ListView contacts = waitList(launch(new Intent(app, CrmActivity.class)),
				CrmContactManAdapter.class, 2);
		CrmContactManModel contact = (CrmContactManModel) contacts.getAdapter().getItem(0);
		assertEquals("周凯", contact.getName());
		// The customer name comes from the picker choice made in basicInfo.
		assertEquals("远景集团", contact.getCustomerName());
	}

	@Test
	public void readWithRelatedListsAndEdit() throws Exception {
		CrmActivity crm = hub();
		ListView contacts = waitList(crm, CrmContactManAdapter.class, 1);
		// Two opportunities share one customer, but only the first names this contact, so the
		// contact's related list must count one.
		post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容",
				"customerId", "customer3", "contactManId", "contactMan4");
		post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "别家", "customerId", "customer3");
		contacts.performItemClick(null, 0, 0);
		Intent readIntent = nextActivity();
		ContactManReadActivity read = open(readIntent);
		ContactDetailFragment detail = (ContactDetailFragment) read.getFragments().get(0);
		assertEquals("陈静", detail.getContactValue().getContactName());
		assertEquals("远景集团", detail.getContactValue().getCustomerName());
		assertEquals(1, waitList(read, CrmOpportunityAdapter.class, 1).getAdapter().getCount());

		ListView cards = read.findViewById(R.id.lv_lead_show);
		row(cards, 0).findViewById(R.id.tv_detail).performClick();
		ContactManInfoActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		ListView form = edit(basic); // 编辑
		// Row 4 is the department, checked again after a reload.
		type(form, 4, "采购部");
		basic.findViewById(R.id.tv_tab_right).performClick();
		waitFor(basic::isFinishing);
		assertEquals("保存成功", lastToast());

		// The contact is reopened from the same intent for a fresh load before the note card.
		read = open(readIntent);
		row(read.findViewById(R.id.lv_lead_show), 1).findViewById(R.id.tv_detail).performClick();
		ContactManNoteActivity note = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		// The note's right tab toggles: the first press enters edit mode and the second saves.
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
		waitList(crm, CrmContactManAdapter.class, 1).performItemClick(null, 0, 0);
		Intent readIntent = nextActivity();
		ContactManReadActivity read = open(readIntent);
		// menuCloses runs a menu entry and expects the given toast; after each step the contact is
		// reopened from the same intent to see its new state.
		menuCloses(read, "停用联系人", "客户已停用");

		read = open(readIntent);
		// After deactivation the status reads 停用, and the next menu offers activation.
		assertEquals("停用", ((ContactDetailFragment) read.getFragments().get(0)).getContactValue().getStatus());
		menuCloses(read, "激活联系人", "激活成功");

		read = open(readIntent);
		transferToMe(read, "contactMan");

		read = open(readIntent);
		menuCloses(read, "删除", "删除成功");
		// After the delete the hub's contact list is empty, so waitList is asked for zero.
		assertEquals(0, waitList(launch(new Intent(app, CrmActivity.class)),
				CrmContactManAdapter.class, 0).getAdapter().getCount());
	}
}
