package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltafen.AppTest;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * Issue 23: opportunities — create with products, view, edit, revise, end as lost, reopen, delete.
 * Its static helpers serve the other deal tests (activities, quotations, orders).
 */
public class OpportunityTest extends AppTest {

	/** Logs in as zhangwei and opens the CRM hub. */
	CrmActivity hub() {
		return launch(openTile(loginToMain("zhangwei", "zw2024"), "CRM"));
	}

	/** Posts one action to the stub server in the app's session, as another client would. */
	static void post(Application app, String actionId, String... fields) throws Exception {
		android.content.SharedPreferences env = app.getSharedPreferences("env_info", 0);
		HttpURLConnection c = (HttpURLConnection) new URL(env.getString("serverUrl", "")
				+ "as/agentServer/agentService.action").openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", "actionId=" + actionId + ";JSESSIONID="
				+ env.getString("sessionId", ""));
		StringBuilder body = new StringBuilder("<submit><fields>");
		for (int i = 0; i < fields.length; i += 2) {
			body.append("<field><name>").append(fields[i]).append("</name><value><![CDATA[")
					.append(fields[i + 1]).append("]]></value></field>");
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.append("</fields></submit>").toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());
		c.getInputStream().readAllBytes();
	}

	/** Taps the hub's "+" popup entry at this position (the create permission is asked). */
	static void create(CrmActivity crm, int position) {
		crm.findViewById(R.id.iv_tab_right_2).performClick();
		((ListView) shadowOf(crm.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_pop)).performItemClick(null, position, position);
	}

	/** Opens the ✓ menu of a record screen and taps the entry with this name. */
	static void menu(Activity read, String name) {
		read.findViewById(R.id.iv_tab_right).performClick();
		ListView items = shadowOf(read.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_menu);
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (items.getAdapter().getItem(i).toString().contains(name)) {
				items.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no menu entry " + name + " in " + items.getAdapter().getCount());
	}

	/** The names of the ✓ menu's entries. */
	static String menuNames(Activity read) {
		read.findViewById(R.id.iv_tab_right).performClick();
		ListView items = shadowOf(read.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_menu);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			sb.append(((java.util.Map<?, ?>) items.getAdapter().getItem(i)).get("name")).append(",");
		}
		return sb.toString();
	}

	/** Fills a product row: name, price, count, discount. */
	static void product(ListView form, int position, String name, String price, String count) {
		View row = LeadTest.row(form, position);
		((EditText) row.findViewById(R.id.et_name)).setText(name);
		((EditText) row.findViewById(R.id.et_price)).setText(price);
		((EditText) row.findViewById(R.id.et_count)).setText(count);
	}

	/** The value of a form row, as the form's adapter keeps it. */
	@SuppressWarnings("unchecked")
	static String value(ListView form, int position) {
		try {
			Object adapter = form.getAdapter();
			List<CRM.FormValue> values = (List<CRM.FormValue>) adapter.getClass()
					.getMethod("getValues").invoke(adapter);
			return values.get(position).value;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Hands the result of a sub-screen back to the screen that started it. */
	static void result(Activity caller, Intent started, Activity sub) {
		shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
	}

	/** The record screen of the hub list's first row of this adapter, once its detail is there. */
	<T extends Activity> T open(Class<?> adapter, int atLeast) {
		CrmHubTest.waitList(launch(new Intent(app, CrmActivity.class)), adapter, atLeast)
				.performItemClick(null, 0, 0);
		T read = launch(nextActivity());
		waitFor(() -> read.findViewById(R.id.iv_tab_right).getVisibility() == View.VISIBLE);
		return read;
	}

	@Test
	public void createWithProducts() {
		CrmActivity crm = hub();
		create(crm, 3);
		CreateBusinessActivity create = launch(nextActivity());
		create.findViewById(R.id.tv_tab_right).performClick(); // nothing filled in yet
		assertEquals("主题或者客户名称至少一项不为空！", lastToast());

		create.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		BusinessBaseActivity base = launch(baseIntent);
		ListView form = base.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null);
		assertEquals("初步接洽&需求确认&方案报价&谈判", ((CRM.Form) form.getAdapter().getItem(3)).value);
		base.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("主题或者客户名称至少一项不为空！", lastToast());

		LeadTest.type(form, 0, "ERP项目");
		LeadTest.row(form, 8).findViewById(R.id.tv_add).performClick(); // 产品操作: a second row
		assertEquals(12, form.getAdapter().getCount());
		product(form, 9, "服务器", "100", "2");
		product(form, 10, "软件", "50", "1");
		assertEquals("250.0", value(form, 11));
		base.findViewById(R.id.tv_tab_right).performClick();
		result(create, baseIntent, base);
		assertEquals("ERP项目", ((TextView) create.findViewById(R.id.tv_subject)).getText().toString());
		create.findViewById(R.id.tv_other).performClick();
		Intent otherIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		BusinessOtherActivity other = launch(otherIntent);
		pick(LeadTest.row(other.findViewById(R.id.lv_list), 0).findViewById(R.id.rl_dialog), 1); // 网站
		other.findViewById(R.id.tv_tab_right).performClick();
		result(create, otherIntent, other);
		create.findViewById(R.id.tv_note).performClick();
		Intent noteIntent = shadowOf(create).getNextStartedActivityForResult().intent;
		BusinessNoteActivity note = launch(noteIntent);
		ListView noteForm = note.findViewById(R.id.lv_list);
		waitFor(() -> noteForm.getAdapter() != null);
		LeadTest.type(noteForm, 0, "年底前签约");
		note.findViewById(R.id.tv_tab_right).performClick();
		result(create, noteIntent, note);

		create.findViewById(R.id.tv_tab_right).performClick();
		waitFor(create::isFinishing);
		assertEquals("新建成功", lastToast());

		BusinessActivity read = open(CrmOpportunityAdapter.class, 1);
		assertEquals("ERP项目", ((TextView) read.findViewById(R.id.tv_subject)).getText().toString());
		assertEquals("网站", ((TextView) read.findViewById(R.id.tv_source)).getText().toString());
		assertEquals("年底前签约", ((TextView) read.findViewById(R.id.tv_content)).getText().toString());
		read.findViewById(R.id.tv_base).performClick();
		Intent view = shadowOf(read).getNextStartedActivityForResult().intent;
		assertEquals(2, view.getIntExtra("productCount", 0));
		assertTrue(view.getStringExtra("base").contains("服务器#c##c##c#100#c#2#c#1#c#200.0"));
		assertTrue(view.getStringExtra("base").contains("250.0"));
	}

	/** Picks the option at this position in the radio dialog that the click opened. */
	static void pick(View opener, int position) {
		android.app.Dialog[] d = new android.app.Dialog[1];
		waitFor(() -> {
			opener.performClick(); // once its options have loaded, it opens the dialog
			d[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			return d[0] != null && d[0].isShowing() && d[0].findViewById(R.id.lv_radio) != null;
		});
		android.app.AlertDialog dialog = (android.app.AlertDialog) d[0];
		((ListView) dialog.findViewById(R.id.lv_radio)).performItemClick(null, position, position);
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void editEndReopenDelete() throws Exception {
		hub();
		post(app, "f47026b8e6c742eea16f7e977cb97c5d", "topic", "扩容", "phase", "谈判",
				"strProduct", "硬盘&&&10&3&1&30.0", "sum", "30.0");
		BusinessActivity read = open(CrmOpportunityAdapter.class, 1);
		assertEquals("移交,结束商机,修订,删除,", menuNames(read));
		menu(read, "修订");
		waitFor(read::isFinishing);
		read = open(CrmOpportunityAdapter.class, 1);

		// edit the base card: 编辑 loads the options, 提交 saves
		read.findViewById(R.id.tv_base).performClick();
		Intent baseIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		BusinessBaseActivity base = launch(baseIntent);
		TextView right = base.findViewById(R.id.tv_tab_right);
		assertEquals("编辑", right.getText().toString());
		right.performClick();
		ListView form = base.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter().getCount() == 11
				&& ((CRM.Form) form.getAdapter().getItem(0)).type.equals("edit"));
		LeadTest.type(form, 0, "扩容二期");
		right.performClick();
		waitFor(base::isFinishing);
		assertEquals("保存成功", lastToast());
		result(read, baseIntent, base);
		assertEquals("扩容二期", ((TextView) read.findViewById(R.id.tv_subject)).getText().toString());

		// end it as lost, with a reason
		menu(read, "结束商机");
		Intent endIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		EndQuotationActivity end = launch(endIntent);
		end.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("选择类型为空!", lastToast());
		end.findViewById(R.id.cb_waste_quotation).performClick();
		end.findViewById(R.id.tv_tab_right).performClick();
		assertEquals("请选择废单类型", lastToast());
		pick(end.findViewById(R.id.rl_dialog), 1);
		assertEquals("需求取消", ((TextView) end.findViewById(R.id.tv_value)).getText().toString());
		end.findViewById(R.id.tv_tab_right).performClick();
		waitFor(end::isFinishing);
		result(read, endIntent, end);
		assertEquals("结束报价单成功!", lastToast());
		assertTrue(read.isFinishing());

		// ended: it may be reopened, then deleted
		read = open(CrmOpportunityAdapter.class, 1);
		assertEquals("废单", ((TextView) read.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("移交,重新开启商机,删除,", menuNames(read));
		menu(read, "重新开启商机");
		waitFor(read::isFinishing);
		assertEquals("重开商机成功！", lastToast());
		read = open(CrmOpportunityAdapter.class, 1);
		assertEquals("移交,结束商机,修订,删除,", menuNames(read));
		menu(read, "删除");
		waitFor(read::isFinishing);
		assertEquals("删除成功！", lastToast());
		CrmActivity crm = launch(new Intent(app, CrmActivity.class));
		waitFor(() -> CrmHubTest.list(crm.getWindow().getDecorView(), CrmOpportunityAdapter.class) != null);
		assertEquals(0, CrmHubTest.list(crm.getWindow().getDecorView(), CrmOpportunityAdapter.class)
				.getAdapter().getCount());
	}
}
