/*
 * Drives the CRM opportunity screens end to end under Robolectric. One test builds a new
 * opportunity through its three cards (base with products, other, note) and reads it back. The
 * other seeds an opportunity, edits its base card, ends it as lost, reopens it and deletes it.
 * Each card is a child screen: the test clicks to start it, launches the started intent, fills its
 * list form, submits it and calls result, after which the parent shows the card's values. Server
 * replies arrive asynchronously, so each step waits with waitFor before it asserts.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.model.CRM;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.business.BusinessActivity;
import com.veltafen.ui.crm.business.BusinessBaseActivity;
import com.veltafen.ui.crm.business.BusinessNoteActivity;
import com.veltafen.ui.crm.business.BusinessOtherActivity;
import com.veltafen.ui.crm.business.CreateBusinessActivity;
import com.veltafen.ui.crm.quotation.EndQuotationActivity;

import org.junit.Test;

/** Opportunities — create with products, view, edit, end as lost, reopen, delete. */
public class OpportunityTest extends CrmTestBase {

	@Test
	public void createWithProducts() {
		CrmActivity crm = hub();
		create(crm, 3);
		// The create screen is the activity that create started, launched from the intent left
		// behind.
		CreateBusinessActivity create = launch(nextActivity());
		create.findViewById(R.id.tv_tab_right).performClick(); // nothing filled in yet
		assertEquals("主题或者客户名称至少一项不为空！", lastToast());

		create.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		BusinessBaseActivity base = launch(baseIntent);
		ListView form = base.findViewById(R.id.lv_list);
		// The form fills in only after a reply, so its adapter stays null until then.
		waitFor(() -> form.getAdapter() != null);
		// Row 3 holds the stage choices joined by '&'.
		assertEquals("初步接洽&需求确认&方案报价&谈判", ((CRM.Form) form.getAdapter().getItem(3)).value);
		// Submitting the base card alone hits the same rule as the create screen: the subject or
		// the customer name must be filled.
		base.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("主题或者客户名称至少一项不为空！", lastToast());

		type(form, 0, "ERP项目");
		row(form, 8).findViewById(R.id.tv_add).performClick(); // 产品操作: a second row
		// After the tap the form has 12 rows: rows 9 and 10 are the two product rows and row 11
		// the total, as the steps below use them.
		assertEquals(12, form.getAdapter().getCount());
		product(form, 9, "服务器", "100", "2");
		product(form, 10, "软件", "50", "1");
		// The total is the sum of price times quantity over the product rows: 100 × 2 + 50 × 1 =
		// 250.0.
		assertEquals("250.0", value(form, 11));
		// In double arithmetic 0.1 × 3 gives 0.30000000000000004, so a row value ending in 0.3
		// shows the subtotal is rounded before it is stored. The row is then set back to 50 × 1 so
		// the saved total is 250.0 again.
		product(form, 10, "软件", "0.1", "3");
		assertEquals("软件#c##c##c#0.1#c#3#c#1#c#0.3", value(form, 10));
		product(form, 10, "软件", "50", "1");
		// The subject shows on the create screen only after the card is submitted and its result
		// is passed back.
		base.findViewById(R.id.tv_tab_right).performClick();
		result(create, baseIntent, base);
		assertEquals("ERP项目", ((TextView) create.findViewById(R.id.tv_subject)).getText().toString());
		create.findViewById(R.id.tv_other).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		BusinessOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null);
		pick(row(otherForm, 0).findViewById(R.id.rl_dialog), 1); // 网站
		other.findViewById(R.id.tv_tab_right).performClick();
		result(create, otherIntent, other);
		create.findViewById(R.id.tv_note).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		BusinessNoteActivity note = launch(noteIntent);
		ListView noteForm = note.findViewById(R.id.lv_list);
		waitFor(() -> noteForm.getAdapter() != null);
		type(noteForm, 0, "年底前签约");
		note.findViewById(R.id.tv_tab_right).performClick();
		result(create, noteIntent, note);

		// Saving closes the create screen, and the toast is read only after that, since the save
		// is asynchronous.
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());

		// This opens the first row of the list backed by CrmOpportunityAdapter. Its read screen
		// shows the values of all three cards.
		BusinessActivity read = open(CrmOpportunityAdapter.class, 1);
		assertEquals("ERP项目", ((TextView) read.findViewById(R.id.tv_subject)).getText().toString());
		assertEquals("网站", ((TextView) read.findViewById(R.id.tv_source)).getText().toString());
		assertEquals("年底前签约", ((TextView) read.findViewById(R.id.tv_content)).getText().toString());
		read.findViewById(R.id.tv_base).performClick();
		// On a saved opportunity the base card gets the stored form in its intent. productCount is
		// 2 for the two product rows, the 服务器 row keeps its subtotal 200.0 (100 × 2), and the
		// total 250.0 is carried too.
		Intent view = shadowOf(read).getNextStartedActivityForResult().intent;
		assertEquals(2, view.getIntExtra("productCount", 0));
		assertTrue(view.getStringExtra("base").contains("服务器#c##c##c#100#c#2#c#1#c#200.0"));
		assertTrue(view.getStringExtra("base").contains("250.0"));
	}

	@Test
	public void editEndReopenDelete() throws Exception {
		hub();
		// post seeds one opportunity, so this test starts from a saved record: stage 谈判 at 50% and
		// one 硬盘 product at 10 × 3 with sum 30.0.
		post(app, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容", "phase", "谈判",
				"probability", "50%", "strProduct", "硬盘&&&10&3&1&30.0", "sum", "30.0",
				"customerId", "customer3");
		BusinessActivity read = open(CrmOpportunityAdapter.class, 1);
		// An open opportunity offers 结束商机. Once it has ended, that entry becomes 重新开启商机, while 移交
		// and 删除 stay.
		assertEquals("移交,结束商机,删除,", menuNames(read));

		// edit the base card: 编辑 loads the options, 提交 saves
		read.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		BusinessBaseActivity base = launch(baseIntent);
		TextView right = base.findViewById(R.id.tv_tab_right);
		// A saved card opens read-only, and its right button reads 编辑 until it is tapped.
		assertEquals("编辑", right.getText().toString());
		// the customer is a link; its row view, reused for the empty contact, is plain again
		ListView form = base.findViewById(R.id.lv_list);
		View link = row(form, 1);
		assertTrue(link.findViewById(R.id.tv_value).hasOnClickListeners());
		// Passing the customer row as convertView makes the adapter reuse it for row 2. The
		// listener has to be cleared there, or the empty contact row would keep the customer
		// link's click.
		form.getAdapter().getView(2, link, form);
		assertFalse(link.findViewById(R.id.tv_value).hasOnClickListeners());
		right.performClick();
		// After 编辑 the form reloads with its options: 11 rows, the first an edit field. Typing
		// before this would land on the read-only rows.
		waitFor(() -> form.getAdapter().getCount() == 11
				&& ((CRM.Form) form.getAdapter().getItem(0)).type.equals("edit"));
		// The '=' in the new subject has to come back unchanged on the read screen.
		type(form, 0, "扩容=二期");
		right.performClick();
		waitFor(base::isFinishing);
		assertEquals("保存成功", lastToast());
		result(read, baseIntent, base);
		assertEquals("扩容=二期", ((TextView) read.findViewById(R.id.tv_subject)).getText().toString());
		// The stage was left untouched, so it keeps the seeded 谈判.
		assertEquals("谈判", ((TextView) read.findViewById(R.id.tv_stage)).getText().toString());

		// end it as lost, with a reason
		menu(read, "结束商机");
		Intent endIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		EndQuotationActivity end = launch(endIntent);
		end.findViewById(R.id.tv_tab_right).performClick();
		// The checks run in order: first a type must be chosen, then a lost (废单) ending needs a
		// reason.
		assertEquals("选择类型为空!", lastToast());
		end.findViewById(R.id.cb_waste_quotation).performClick();
		end.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("请选择废单类型", lastToast());
		// Choice 1 of the reason dialog is 需求取消.
		pick(end.findViewById(R.id.rl_dialog), 1);
		assertEquals("需求取消", ((TextView) end.findViewById(R.id.tv_value)).getText().toString());
		end.findViewById(R.id.tv_tab_right).performClick();
		waitFor(end::isFinishing);
		result(read, endIntent, end);
		assertEquals("结束报价单成功!", lastToast());
		// Ending the opportunity closes the read screen too, so the screen is opened again to see
		// the new state.
		assertTrue(read.isFinishing());

		// ended: it may be reopened, then deleted
		read = open(CrmOpportunityAdapter.class, 1);
		assertEquals("废单", ((TextView) read.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("扩容=二期", ((TextView) read.findViewById(R.id.tv_subject)).getText().toString());
		assertEquals("移交,重新开启商机,删除,", menuNames(read));
		menuCloses(read, "重新开启商机", "重开商机成功！");
		read = open(CrmOpportunityAdapter.class, 1);
		// Reopening brings the state back to 进行中 and the menu back to 结束商机.
		assertEquals("进行中", ((TextView) read.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("移交,结束商机,删除,", menuNames(read));
		menuCloses(read, "删除", "删除成功！");
		// With the only opportunity deleted, a freshly launched hub shows an empty list. The list
		// is found by its adapter class once it has appeared.
		CrmActivity crm = launch(new Intent(app, CrmActivity.class));
		waitFor(() -> list(crm.getWindow().getDecorView(), CrmOpportunityAdapter.class) != null);
		assertEquals(0, list(crm.getWindow().getDecorView(), CrmOpportunityAdapter.class)
				.getAdapter().getCount());
	}
}
