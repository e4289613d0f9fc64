package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.veltafen.AppTest;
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
import com.veltafen.ui.crm.CRMTransferActivity;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.customer.CustomerDetailFragment;
import com.veltafen.ui.crm.customer.CustomerInfoActivity;
import com.veltafen.ui.crm.customer.CustomerNewActivity;
import com.veltafen.ui.crm.customer.CustomerNoteActivity;
import com.veltafen.ui.crm.customer.CustomerOtherActivity;
import com.veltafen.ui.crm.customer.CustomerReadActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Issue 22: customers — create, view with related lists, edit, deactivate/activate, transfer, delete. */
public class CustomerTest extends AppTest {

	/** Posts one action to the stub server in this session, as another client would. */
	static void post(Activity a, String actionId, String... fields) throws Exception {
		android.content.SharedPreferences env = a.getSharedPreferences("env_info", 0);
		send(env.getString("serverUrl", "") + "as/agentServer/agentService.action",
				env.getString("sessionId", ""), actionId, fields);
	}

	/** One request in the client's format; the reply's sessionId header. */
	private static String send(String url, String session, String actionId, String... fields)
			throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "actionId=" + actionId + ";JSESSIONID=" + session);
		StringBuilder body = new StringBuilder("<submit><fields>");
		for (int i = 0; i < fields.length; i += 2) {
			body.append("<field><name>").append(fields[i]).append("</name><value>").append(fields[i + 1])
					.append("</value></field>");
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.append("</fields></submit>").toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		return c.getHeaderField("sessionId");
	}

	/** Opens the ✓ menu of a read screen and taps the entry with this name. */
	static void menu(Activity read, String name) {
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

	/** The hub of zhangwei, its customer list loaded. */
	private CrmActivity hub() {
		return launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
	}

	/** The customer's screen, once its detail and authority have loaded. */
	private CustomerReadActivity open(Intent intent) {
		CustomerReadActivity read = launch(intent);
		CustomerDetailFragment detail = (CustomerDetailFragment) read.getFragments().get(0);
		waitFor(() -> detail.getAuthority() != null);
		return read;
	}

	@Test
	public void readWithRelatedLists() throws Exception {
		CrmActivity crm = hub();
		ListView customers = CrmHubTest.waitList(crm, CrmCustomerAdapter.class, 1);
		post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容", "customerId", "customer3");
		post(crm, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "别家", "customerId", "customer9");
		post(crm, "15d18485acad4b7d8895f67aae12e6e3", "name", "报价一", "customerId", "customer3");
		post(crm, "30b564f21c774c5f85c13e5ad0e1b776", "name", "订单一", "customerId", "customer3");
		post(crm, "9911886c56274d36a8887f3b92f3dd98", "topic", "拜访", "customerId", "customer3");
		customers.performItemClick(null, 0, 0);
		CustomerReadActivity read = open(nextActivity());
		CustomerDetailFragment detail = (CustomerDetailFragment) read.getFragments().get(0);
		assertEquals("远景集团", detail.getCustomerValue().getCustomerName());
		ListView contacts = CrmHubTest.waitList(read, CrmContactManAdapter.class, 1);
		assertEquals("陈静", ((CrmContactManModel) contacts.getAdapter().getItem(0)).getName());
		assertEquals(1, CrmHubTest.waitList(read, CrmOpportunityAdapter.class, 1).getAdapter().getCount());
		assertEquals(1, CrmHubTest.waitList(read, CrmQuotationAdapter2.class, 1).getAdapter().getCount());
		assertEquals(1, CrmHubTest.waitList(read, CrmOrderAdapter.class, 1).getAdapter().getCount());
		assertEquals(1, CrmHubTest.waitList(read, CrmActivityAdapter.class, 1).getAdapter().getCount());
	}

	@Test
	public void deactivateActivateTransferDelete() {
		CrmActivity crm = hub();
		CrmHubTest.waitList(crm, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		Intent readIntent = nextActivity();
		CustomerReadActivity read = open(readIntent);
		menu(read, "停用客户");
		CustomerReadActivity r1 = read;
		waitFor(r1::isFinishing);
		assertEquals("客户已停用", lastToast());

		read = open(readIntent);
		CustomerDetailFragment detail = (CustomerDetailFragment) read.getFragments().get(0);
		assertEquals("停用", detail.getCustomerValue().getStatus());
		menu(read, "激活客户");
		CustomerReadActivity r2 = read;
		waitFor(r2::isFinishing);
		assertEquals("激活成功", lastToast());

		read = open(readIntent);
		menu(read, "移交");
		Intent transferIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		assertEquals("customer", transferIntent.getStringExtra("tableName"));
		CRMTransferActivity transfer = launch(transferIntent);
		transfer.findViewById(R.id.cb_my).performClick();
		transfer.findViewById(R.id.tv_tab_right).performClick();
		waitFor(transfer::isFinishing);
		shadowOf(read).receiveResult(transferIntent, Activity.RESULT_OK, shadowOf(transfer).getResultIntent());
		assertEquals("移交成功!", lastToast());

		read = open(readIntent);
		detail = (CustomerDetailFragment) read.getFragments().get(0);
		assertEquals("张伟", detail.getCustomerValue().getPreownerName());
		menu(read, "删除");
		CustomerReadActivity r3 = read;
		waitFor(r3::isFinishing);
		assertEquals("删除成功", lastToast());
		assertEquals(0, CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
				CrmCustomerAdapter.class, 0).getAdapter().getCount());
	}

	@Test
	public void sharedForReadOnly() throws Exception {
		// zhangwei, from another client, lets wangqiang read his customer
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/as/agentServer/";
		String zw = send(url + "loginOn.action", "", "", "company", "veltafen", "username", "zhangwei",
				"password", "zw2024");
		send(url + "agentService.action", zw, "778fd7f19bb243fea6702acf66322d50", "docid", "customer3",
				"tableName", "customer", "selectedNodes", "user3", "forRead", "1");
		CrmActivity crm = launch(openTile(loginToMain("wangqiang", "wq2024"), "CRM"));
		CrmHubTest.waitList(crm, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		CustomerReadActivity read = open(nextActivity());
		LeadTest.row(read.findViewById(R.id.lv_lead_show), 0).findViewById(R.id.tv_detail).performClick();
		CustomerInfoActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		assertEquals(View.GONE, basic.findViewById(R.id.tv_tab_right).getVisibility());
		menu(read, "停用客户");
		waitFor(() -> lastToast() != null);
		assertEquals("对不起,您没有权限!", lastToast());
		assertEquals(false, read.isFinishing());
	}

	@Test
	public void createCustomer() {
		CrmActivity crm = hub();
		crm.findViewById(R.id.iv_tab_right_2).performClick();
		((ListView) shadowOf(app).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_pop)).performItemClick(null, 1, 1);
		CustomerNewActivity create = launch(nextActivity());
		ListView cards = create.findViewById(R.id.lv_crm_save);
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("客户名称不能为空！", lastToast());

		// basic info: the name, then the owner from the org picker
		LeadTest.row(cards, 0).findViewById(R.id.tv_detail).performClick();
		Intent basicIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		CustomerInfoActivity basic = launch(basicIntent);
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null);
		LeadTest.type(form, 0, "星辰科技");
		basic.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(basicIntent, Activity.RESULT_OK, shadowOf(basic).getResultIntent());
		create.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("负责人不能为空！", lastToast());

		CustomerInfoActivity basic2 = launch(basicIntent);
		ListView form2 = basic2.findViewById(R.id.lv_list);
		waitFor(() -> form2.getAdapter() != null);
		LeadTest.type(form2, 0, "星辰科技");
		form2.setSelection(4);
		waitFor(() -> form2.getFirstVisiblePosition() == 4);
		form2.getChildAt(0).findViewById(R.id.rl_dialog).performClick();
		Intent picker = shadowOf(basic2).getNextStartedActivityForResult().intent;
		shadowOf(basic2).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("list", "[{\"name\":\"张伟\",\"oid\":\"user1\"}]"));
		basic2.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(basicIntent, Activity.RESULT_OK, shadowOf(basic2).getResultIntent());
		assertEquals("张伟", ((CrmShowModel) cards.getAdapter().getItem(0)).getTextField3());

		// other info and note
		LeadTest.row(cards, 1).findViewById(R.id.tv_detail).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		CustomerOtherActivity other = launch(otherIntent);
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null);
		LeadTest.type(otherForm, 12, "工商银行");
		other.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(otherIntent, Activity.RESULT_OK, shadowOf(other).getResultIntent());
		LeadTest.row(cards, 2).findViewById(R.id.tv_detail).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		CustomerNoteActivity note = launch(noteIntent);
		((EditText) note.findViewById(R.id.et_note)).setText("老客户介绍");
		note.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(create).receiveResult(noteIntent, Activity.RESULT_OK, shadowOf(note).getResultIntent());

		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());
		ListView customers = CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)),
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
		CrmHubTest.waitList(crm, CrmCustomerAdapter.class, 1).performItemClick(null, 0, 0);
		Intent readIntent = nextActivity();
		CustomerReadActivity read = open(readIntent);
		ListView cards = read.findViewById(R.id.lv_lead_show);
		LeadTest.row(cards, 0).findViewById(R.id.tv_detail).performClick();
		CustomerInfoActivity basic = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		basic.findViewById(R.id.tv_tab_right).performClick(); // 编辑
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null && ((TextView) basic.findViewById(R.id.tv_tab_right))
				.getText().toString().equals("保存"));
		LeadTest.type(form, 0, "");
		basic.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("客户名称不能不为空！", lastToast());
		LeadTest.type(form, 0, "远景控股");
		basic.findViewById(R.id.tv_tab_right).performClick();
		waitFor(basic::isFinishing);
		assertEquals("保存成功", lastToast());

		read = open(readIntent);
		cards = read.findViewById(R.id.lv_lead_show);
		LeadTest.row(cards, 1).findViewById(R.id.tv_detail).performClick();
		CustomerOtherActivity other = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		other.findViewById(R.id.tv_tab_right).performClick(); // 编辑
		ListView otherForm = other.findViewById(R.id.lv_list);
		waitFor(() -> otherForm.getAdapter() != null && ((TextView) other.findViewById(R.id.tv_tab_right))
				.getText().toString().equals("保存"));
		LeadTest.type(otherForm, 12, "建设银行");
		other.findViewById(R.id.tv_tab_right).performClick();
		waitFor(other::isFinishing);
		assertEquals("保存成功", lastToast());

		read = open(readIntent);
		cards = read.findViewById(R.id.lv_lead_show);
		LeadTest.row(cards, 2).findViewById(R.id.tv_detail).performClick();
		CustomerNoteActivity note = launch(shadowOf(read).getNextStartedActivityForResult().intent);
		note.findViewById(R.id.tv_tab_right).performClick(); // 编辑
		((EditText) note.findViewById(R.id.et_note)).setText("年底续约");
		note.findViewById(R.id.tv_tab_right).performClick();
		waitFor(note::isFinishing);
		assertEquals("保存成功", lastToast());

		CustomerDetailFragment detail = (CustomerDetailFragment) open(readIntent).getFragments().get(0);
		assertEquals("远景控股", detail.getCustomerValue().getCustomerName());
		assertEquals("年底续约", detail.getCustomerValue().getNote());
		assertEquals("建设银行", detail.getCustomerValue().getBank());
	}
}
