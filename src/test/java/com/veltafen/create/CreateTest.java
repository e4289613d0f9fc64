package com.veltafen.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veltafen.AppTest;
import com.veltafen.form.FormAdapter18;
import com.veltafen.moa.R;
import com.veltafen.ui.create.CreateMenuActivity;
import com.veltafen.ui.create.work.CreateWorkActivity;
import com.veltafen.ui.create.work.SelectStepsActivity;
import com.veltafen.ui.create.work.StepPersonActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;

/** Issue 17: the create menu and a new workflow document. */
public class CreateTest extends AppTest {

	/** Clicks the entry of a grid or list whose map has this value under the key. */
	static void clickEntry(AdapterView<?> view, String key, String value) {
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (value.equals(((Map<?, ?>) view.getAdapter().getItem(i)).get(key))) {
				view.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no entry " + value);
	}

	private Activity openNewWork() {
		Activity main = loginToMain("zhangwei", "zw2024");
		clickEntry((AdapterView<?>) main.findViewById(R.id.gv_list), "type", "create");
		CreateMenuActivity menu = launch(nextActivity());
		clickEntry((AdapterView<?>) menu.findViewById(R.id.gv_list), "type", "work");
		Activity flows = launch(nextActivity());
		ListView list = flows.findViewById(R.id.lv_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		clickEntry(list, "name", "会议申请");
		return launch(nextActivity());
	}

	@Test
	public void newWorkGoesToTheChosenPersonsTodo() throws Exception {
		CreateWorkActivity work = (CreateWorkActivity) openNewWork();
		ListView form = work.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null && form.getAdapter().getCount() == 3);
		FormAdapter18 adapter = (FormAdapter18) form.getAdapter();
		((EditText) adapter.getView(0, null, form).findViewById(R.id.tv_value)).setText("季度例会");
		((EditText) adapter.getView(1, null, form).findViewById(R.id.tv_value)).setText("三楼会议室");
		work.findViewById(R.id.iv_tab_right).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_msg).performClick();

		SelectStepsActivity steps = launch(nextActivity());
		ListView stepList = steps.findViewById(R.id.lv_list);
		assertEquals(2, stepList.getAdapter().getCount());
		stepList.performItemClick(null, 1, 1); // 审批: its persons
		StepPersonActivity persons = launch(nextActivity());
		ListView personList = persons.findViewById(R.id.lv_list);
		assertEquals(2, personList.getAdapter().getCount());

		// nobody ticked: the server refuses
		persons.findViewById(R.id.tv_tab_right).performClick();
		waitFor(() -> "新建失败".equals(lastToast()));

		personList.performItemClick(null, 0, 0); // 李娜
		persons.findViewById(R.id.tv_tab_right).performClick();
		Intent back = nextActivity();
		assertEquals(CreateMenuActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("新建成功", lastToast());
		assertTrue(homeOf("lina", "ln2024").contains("季度例会"));
		assertTrue(!homeOf("wangqiang", "wq2024").contains("季度例会"));
	}

	/** The home page (counts and previews) that the server gives this user. */
	private String homeOf(String user, String password) throws Exception {
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/as/agentServer/";
		HttpURLConnection login = post(base + "loginOn.action", "device=ophone",
				"<submit><fields>" + field("company", "veltafen") + field("username", user)
						+ field("password", password) + "</fields></submit>");
		String session = login.getHeaderField("sessionId");
		login.getInputStream().close();
		HttpURLConnection home = post(base + "agentService.action",
				"actionId=4ba83b8da01e483db24defc1f40734a4;JSESSIONID=" + session, "<submit></submit>");
		try (InputStream in = home.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String field(String name, String value) {
		return "<field><name>" + name + "</name><value>" + value + "</value></field>";
	}

	private static HttpURLConnection post(String url, String cookie, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", cookie);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return c;
	}
}
