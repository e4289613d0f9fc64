/*
 * Drives the CRM quotation screens through Robolectric as a user would. Each step finds the next
 * started intent on the shadow activity, launches it, and passes its result back to the caller
 * with result. createWithProducts builds a quotation from its base and other sub-forms, checks the
 * computed totals, then edits it. activateReviseEndAndOrder seeds an opportunity and a quotation
 * with post, then walks the menu through activate, revise, end, order and delete. Menus are
 * compared as comma-joined names, so the item order matters.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.form.CrmOpportunityAdapter;
import com.veltafen.form.CrmOrderAdapter;
import com.veltafen.form.CrmQuotationAdapter2;
import com.veltafen.model.CrmOpportunityModel;
import com.veltafen.model.CrmOrderModel;
import com.veltafen.model.CrmQuotationModel;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.order.OrderActivity;
import com.veltafen.ui.crm.quotation.CreateQuotationActivity;
import com.veltafen.ui.crm.quotation.EndQuotationActivity;
import com.veltafen.ui.crm.quotation.QuotationActivity;
import com.veltafen.ui.crm.quotation.QuotationBaseActivity;
import com.veltafen.ui.crm.quotation.QuotationOtherActivity;

import org.junit.Test;

/** Quotations — create with products, activate, revise, end, order from it, delete. */
public class QuotationTest extends CrmTestBase {

	@Test
	public void createWithProducts() {
		CrmActivity crm = hub();
		create(crm, 4);
		CreateQuotationActivity create = launch(nextActivity());
		// Saving before the subject or the customer is set is refused with a toast, and that
		// refusal is checked first.
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("主题或者客户名称至少一项不为空！", lastToast());
		create.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		QuotationBaseActivity base = launch(baseIntent);
		ListView form = base.findViewById(R.id.lv_list);
		// Row 5 holds the status, which starts as 草稿.
		assertEquals("草稿", value(form, 5));
		type(form, 0, "服务器报价");
		row(form, 7).findViewById(R.id.tv_add).performClick(); // 产品操作
		// Product rows are filled at 8 and 9 after row 7's add button has been clicked.
		product(form, 8, "服务器", "100", "2");
		product(form, 9, "软件", "50", "1");
		((EditText) row(form, 11).findViewById(R.id.et_value)).setText("20"); // 运费
		// Row 10 is the product sum, 100×2 + 50×1 = 250.0; row 13 adds row 11's freight of 20,
		// giving 270.0.
		assertEquals("250.0", value(form, 10));
		assertEquals("270.0", value(form, 13));
		base.findViewById(R.id.tv_tab_right).performClick();
		// The base form's result has to reach the create screen before it can be saved.
		result(create, baseIntent, base);
		create.findViewById(R.id.tv_other).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		QuotationOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		// The other form's adapter is set after launch returns, so row lookups wait for it first.
		waitFor(() -> otherForm.getAdapter() != null);
		pick(row(otherForm, 0).findViewById(R.id.rl_dialog), 1); // 转账
		other.findViewById(R.id.tv_tab_right).performClick();
		result(create, otherIntent, other);
		assertEquals("转账", ((TextView) create.findViewById(R.id.tv_payment)).getText().toString());
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());

		QuotationActivity read = open(CrmQuotationAdapter2.class, 1);
		assertEquals("移交,激活报价单,删除,", menuNames(read));
		assertEquals("转账", ((TextView) read.findViewById(R.id.tv_payment)).getText().toString());
		read.findViewById(R.id.tv_base).performClick();
		Intent view = shadowOf(read).getNextStartedActivityForResult().intent;
		assertEquals(2, view.getIntExtra("productCount", 0));
		// The product is passed as fields joined by #c#; its last field is price × quantity, 100×2
		// = 200.0.
		assertTrue(view.getStringExtra("base").contains("服务器#c##c##c#100#c#2#c#1#c#200.0"));
		assertTrue(view.getStringExtra("base").contains("270.0"));

		// its state, then edit: 编辑, a new name, 提交
		QuotationBaseActivity edit = launch(view);
		ListView editForm = edit.findViewById(R.id.lv_list);
		assertEquals("草稿", value(editForm, 5));
		TextView right = edit.findViewById(R.id.tv_tab_right);
		right.performClick();
		type(editForm, 0, "服务器报价二");
		right.performClick();
		waitFor(edit::isFinishing);
		assertEquals("保存成功", lastToast());
		result(read, view, edit);
		assertEquals("服务器报价二", ((TextView) read.findViewById(R.id.tv_subject)).getText().toString());
		// Editing the subject leaves the status at 草稿 in the hub list.
		assertEquals("草稿", ((CrmQuotationModel) waitList(launch(new Intent(app, CrmActivity.class)),
				CrmQuotationAdapter2.class, 1).getAdapter().getItem(0)).getStatus());
		assertEquals("服务器报价二", ((TextView) open(CrmQuotationAdapter2.class, 1)
				.findViewById(R.id.tv_subject)).getText().toString());
	}

	@Test
	public void activateReviseEndAndOrder() throws Exception {
		hub();
		// The opportunity is seeded directly, and its id is then read back from the hub list so
		// the quotation can link to it.
		post(app, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容");
		String opportunity = ((CrmOpportunityModel) waitList(launch(new Intent(app,
				CrmActivity.class)), CrmOpportunityAdapter.class, 1).getAdapter().getItem(0)).getId();
		// The product's last field, 30.0, matches sum and sumTotal: 10×3×1.
		post(app, "15d18485acad4b7d8895f67aae12e6e3", "name", "扩容报价",
				"opportunityId", opportunity, "status", "草稿", "strProduct", "硬盘&&&10&3&1&30.0",
				"sum", "30.0", "sumTotal", "30.0");

		QuotationActivity read = open(CrmQuotationAdapter2.class, 1);
		// Each menu action closes the screen, so the quotation is reopened to read the new menu.
		menuCloses(read, "激活报价单", "激活成功");
		read = open(CrmQuotationAdapter2.class, 1);
		// Once active, the menu offers 创建订单, 结束报价单 and 修订 instead of 激活报价单.
		assertEquals("移交,创建订单,结束报价单,修订,删除,", menuNames(read));
		menuCloses(read, "修订", "修订成功");
		read = open(CrmQuotationAdapter2.class, 1);
		// After 修订 the quotation can be activated again; here only the close is awaited.
		menu(read, "激活报价单");
		waitFor(read::isFinishing);

		// won, and its opportunity with it
		read = open(CrmQuotationAdapter2.class, 1);
		menu(read, "结束报价单");
		Intent endIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		EndQuotationActivity end = launch(endIntent);
		end.findViewById(R.id.cb_win_quotation).performClick();
		end.findViewById(R.id.cb_opportunity).performClick();
		end.findViewById(R.id.tv_tab_right).performClick();
		// Ticking the opportunity box without choosing its state is refused.
		assertEquals("关联商机选择类型为空!", lastToast());
		pick(end.findViewById(R.id.ll_business_sate), 0); // 赢单
		end.findViewById(R.id.tv_tab_right).performClick();
		waitFor(end::isFinishing);
		result(read, endIntent, end);
		assertEquals("结束报价单成功!", lastToast());
		// Winning the quotation with the opportunity box ticked marks that opportunity 赢单.
		assertEquals("赢单", ((CrmOpportunityModel) waitList(launch(new Intent(app,
				CrmActivity.class)), CrmOpportunityAdapter.class, 1).getAdapter().getItem(0)).getStatus());

		// an order from it, with its products
		read = open(CrmQuotationAdapter2.class, 1);
		// An ended quotation keeps only 移交, 创建订单 and 删除.
		assertEquals("移交,创建订单,删除,", menuNames(read));
		menuCloses(read, "创建订单", "创建成功");
		read = open(CrmQuotationAdapter2.class, 1);
		ListView orders = waitList(read, CrmOrderAdapter.class, 1);
		assertEquals("扩容报价", ((CrmOrderModel) orders.getAdapter().getItem(0)).getTopic());
		orders.performItemClick(null, 0, 0);
		OrderActivity order = read(nextActivity());
		order.findViewById(R.id.tv_base).performClick();
		// The order carries the quotation's product, 硬盘, in the same #c# form, with line total
		// 30.0.
		assertTrue(shadowOf(order).getNextStartedActivityForResult().intent.getStringExtra("base")
				.contains("硬盘#c##c##c#10#c#3#c#1#c#30.0"));

		menuCloses(read, "删除", "删除成功");
		// After deletion the hub's quotation list is awaited with zero rows and must stay empty.
		assertEquals(0, waitList(launch(new Intent(app, CrmActivity.class)), CrmQuotationAdapter2.class, 0)
				.getAdapter().getCount());
	}
}
