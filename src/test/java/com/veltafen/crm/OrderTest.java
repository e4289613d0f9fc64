/*
 * Drives the order screens through the CRM hub. This class extends AppTest rather than the shared
 * CRM base, so it reaches the form helpers as static methods of OpportunityTest, LeadTest and
 * CrmHubTest. The first test fills the three sub-forms of a new order, including a date picker,
 * saves it and checks the stored values on its detail. The second test seeds orders with post and
 * walks through edit, complete, cancel and delete, and ends with an edit that is refused after its
 * order was removed. Every detail screen is reached through open(), which always opens the first
 * row of the hub's order list.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.AppTest;
import com.veltafen.form.CrmOrderAdapter;
import com.veltafen.model.CRM;
import com.veltafen.model.CrmOrderModel;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.order.CreateOrderActivity;
import com.veltafen.ui.crm.order.OrderActivity;
import com.veltafen.ui.crm.order.OrderBaseActivity;
import com.veltafen.ui.crm.order.OrderNoteActivity;
import com.veltafen.ui.crm.order.OrderOtherActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Orders — create with products, view, edit, cancel, complete, delete. */
public class OrderTest extends AppTest {

	/**
	 * Launches a fresh hub, waits for its order list through CrmHubTest.waitList, and opens row 0.
	 * The detail is treated as ready once its right tab icon is visible, and the menu steps in the
	 * tests run after that.
	 */
	OrderActivity open() {
		CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)), CrmOrderAdapter.class, 1)
				.performItemClick(null, 0, 0);
		OrderActivity read = launch(nextActivity());
		waitFor(() -> read.findViewById(R.id.iv_tab_right).getVisibility() == View.VISIBLE);
		return read;
	}

	/** The radio dialog of the order's completion options, once it shows. */
	static AlertDialog completion() {
		// A one-element array lets the lambda store the dialog it found, because a lambda can
		// capture only effectively final locals.
		Dialog[] d = new Dialog[1];
		// Only a showing dialog that holds the radio list counts, so a dialog shown earlier is not
		// returned in its place.
		waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].isShowing()
				&& d[0].findViewById(R.id.lv_radio) != null);
		return (AlertDialog) d[0];
	}

	@Test
	public void createWithProducts() {
		CrmActivity crm = launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
		// Create index 5 leads to the order create screen.
		OpportunityTest.create(crm, 5);
		CreateOrderActivity create = launch(nextActivity());
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("主题或者客户名称至少一项不为空！", lastToast());
		create.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		OrderBaseActivity base = launch(baseIntent);
		ListView form = base.findViewById(R.id.lv_list);
		base.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("主题或者客户名称至少一项不为空！", lastToast());
		LeadTest.type(form, 0, "年度订单");
		// Row 5 is the status, and option 1 is 待定, which the detail's state shows later.
		OpportunityTest.pick(LeadTest.row(form, 5).findViewById(R.id.rl_dialog), 1); // 待定
		// After the added product row, the products sit in rows 8 and 9, the sum in row 10, the
		// tax in row 12 and the total in row 13.
		LeadTest.row(form, 7).findViewById(R.id.tv_add).performClick(); // 产品操作
		OpportunityTest.product(form, 8, "服务器", "100", "2");
		OpportunityTest.product(form, 9, "软件", "50", "1");
		((EditText) LeadTest.row(form, 12).findViewById(R.id.et_value)).setText("10"); // 税金
		assertEquals("250.0", OpportunityTest.value(form, 10));
		// The total is sum plus tax: 200 + 50 = 250.0, and 250.0 + 10 = 260.0.
		assertEquals("260.0", OpportunityTest.value(form, 13));
		base.findViewById(R.id.tv_tab_right).performClick();
		OpportunityTest.result(create, baseIntent, base);
		create.findViewById(R.id.tv_other).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		OrderOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null);
		OpportunityTest.pick(LeadTest.row(otherForm, 0).findViewById(R.id.rl_dialog), 1); // 转账
		LeadTest.type(otherForm, 2, "30天"); // 付款期限
		LeadTest.type(otherForm, 3, "北京海淀"); // 发货地址
		LeadTest.row(otherForm, 4).findViewById(R.id.rl_dialog).performClick(); // 要求交付日期
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the yyyy-MM-dd shape is checked, because the accepted date is the day the test
		// runs.
		assertTrue(OpportunityTest.value(otherForm, 4).matches("\\d{4}-\\d{2}-\\d{2}"));
		other.findViewById(R.id.tv_tab_right).performClick();
		OpportunityTest.result(create, otherIntent, other);
		assertEquals("转账", ((TextView) create.findViewById(R.id.tv_payment)).getText().toString());
		create.findViewById(R.id.tv_note).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		OrderNoteActivity note = launch(noteIntent);
		ListView noteForm = note.findViewById(R.id.lv_list);
		LeadTest.type(noteForm, 0, "月底发货");
		note.findViewById(R.id.tv_tab_right).performClick();
		OpportunityTest.result(create, noteIntent, note);
		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());

		OrderActivity read = open();
		assertEquals("待定", ((TextView) read.findViewById(R.id.tv_state)).getText().toString());
		// A new order in 待定 offers cancel and complete as well as transfer and delete.
		assertEquals("移交,取消订单,完成订单,删除,", OpportunityTest.menuNames(read));
		read.findViewById(R.id.tv_base).performClick();
		Intent view = shadowOf(read).getNextStartedActivityForResult().intent;
		// The second product row keeps the '#c#' layout, with 50 × 1 × 1 = 50.0, and the total
		// 260.0 includes the tax.
		assertTrue(view.getStringExtra("base").contains("软件#c##c##c#50#c#1#c#1#c#50.0"));
		assertTrue(view.getStringExtra("base").contains("260.0"));
		assertEquals("转账", ((TextView) read.findViewById(R.id.tv_payment)).getText().toString());
		assertEquals("30天", ((TextView) read.findViewById(R.id.tv_prompt)).getText().toString());
		assertEquals("北京海淀", ((TextView) read.findViewById(R.id.tv_ship_address)).getText().toString());
		assertEquals("月底发货", ((TextView) read.findViewById(R.id.tv_content)).getText().toString());
		read.findViewById(R.id.tv_other).performClick();
		ListView otherRead = launch(shadowOf(read).getNextStartedActivityForResult().intent)
				.findViewById(R.id.lv_list);
		// The address typed into row 3 of the other sub-form is read back from the same row in
		// read mode.
		assertEquals("北京海淀", ((TextView) LeadTest.row(otherRead, 3).findViewById(R.id.tv_value)).getText().toString());
	}

	@Test
	public void editCompleteCancelDelete() throws Exception {
		launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
		// Seeds an order in 待定 with one product line of 10 × 3 × 1 = 30.0, and with sum and total
		// both 30.0.
		OpportunityTest.post(app, "30b564f21c774c5f85c13e5ad0e1b776", "name", "备件订单", "status", "待定",
				"strProduct", "硬盘&&&10&3&1&30.0", "sum", "30.0", "sumTotal", "30.0");
		OrderActivity read = open();

		// edit the base card
		read.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		OrderBaseActivity base = launch(baseIntent);
		TextView right = base.findViewById(R.id.tv_tab_right);
		right.performClick(); // 编辑
		ListView form = base.findViewById(R.id.lv_list);
		// The form is ready for typing once its first row has become an edit field.
		waitFor(() -> "edit".equals(((CRM.Form) form.getAdapter().getItem(0)).type));
		LeadTest.type(form, 0, "备件订单二");
		right.performClick(); // 提交
		waitFor(base::isFinishing);
		OpportunityTest.result(read, baseIntent, base);
		// The stored values are read from the model behind the hub's first order row, not from the
		// detail screen.
		CrmOrderModel edited = (CrmOrderModel) CrmHubTest.waitList(launch(new Intent(app,
				CrmActivity.class)), CrmOrderAdapter.class, 1).getAdapter().getItem(0);
		assertEquals("备件订单二", edited.getTopic());
		// Editing the topic keeps the status.
		assertEquals("待定", edited.getStatus());

		// complete it with the chosen option
		read = open();
		OpportunityTest.menu(read, "完成订单");
		completion().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the completion dialog with nothing chosen only shows this toast and leaves
		// the detail open, so the menu is opened again.
		assertEquals("请选择状态类型！", lastToast());
		OpportunityTest.menu(read, "完成订单");
		AlertDialog options = completion();
		((ListView) options.findViewById(R.id.lv_radio)).performItemClick(null, 1, 1);
		options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(read::isFinishing);
		assertEquals("完成成功", lastToast());
		read = open();
		// A completed order keeps only transfer and delete.
		assertEquals("移交,删除,", OpportunityTest.menuNames(read));

		// another one is cancelled, then deleted
		OpportunityTest.post(app, "30b564f21c774c5f85c13e5ad0e1b776", "name", "临时订单");
		read = open();
		OpportunityTest.menu(read, "取消订单");
		waitFor(read::isFinishing);
		assertEquals("取消成功", lastToast());
		read = open();
		assertEquals("移交,删除,", OpportunityTest.menuNames(read));
		OpportunityTest.menu(read, "删除");
		waitFor(read::isFinishing);
		assertEquals("删除成功", lastToast());
		ListView orders = CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
				CrmOrderAdapter.class, 1);
		// Of the two orders, only one is left.
		assertEquals(1, orders.getAdapter().getCount());

		// an edit refused: the order went away meanwhile (deleted by another client)
		read = open();
		read.findViewById(R.id.tv_base).performClick();
		OrderBaseActivity late = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		TextView lateRight = late.findViewById(R.id.tv_tab_right);
		lateRight.performClick(); // 编辑
		ListView lateForm = late.findViewById(R.id.lv_list);
		waitFor(() -> "edit".equals(((CRM.Form) lateForm.getAdapter().getItem(0)).type));
		// The id comes from the list captured above, which holds the one remaining order, and this
		// post runs while the edit form is still open.
		OpportunityTest.post(app, "1287c0b0f550472cb31e8765d154b41b", "docid",
				((CrmOrderModel) orders.getAdapter().getItem(0)).getId(), "tableName", "order");
		lateRight.performClick(); // 提交
		waitFor(late::isFinishing);
		// Submitting against the removed order closes the form with a permission toast instead of
		// 保存成功.
		assertEquals("对不起,您没有修改权限!", lastToast());
	}
}
