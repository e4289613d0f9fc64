package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CRMTransferActivity;
import com.veltafen.ui.crm.CrmActivity;
import com.veltafen.ui.crm.customer.CustomerDetailFragment;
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
		HttpURLConnection c = (HttpURLConnection) new URL(env.getString("serverUrl", "")
				+ "as/agentServer/agentService.action").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "actionId=" + actionId + ";JSESSIONID=" + env.getString("sessionId", ""));
		StringBuilder body = new StringBuilder("<submit><fields>");
		for (int i = 0; i < fields.length; i += 2) {
			body.append("<field><name>").append(fields[i]).append("</name><value>").append(fields[i + 1])
					.append("</value></field>");
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.append("</fields></submit>").toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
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
		crm = launch(new Intent(app, CrmActivity.class));
		waitFor(() -> shadowOf(android.os.Looper.getMainLooper()).isIdle());
	}
}
