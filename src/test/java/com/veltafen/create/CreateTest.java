/*
 * Drives the app from the main grid through the create menu to a new workflow document: it fills
 * the form, attaches an uploaded file, picks a step and a person, and then checks the result both
 * in the UI and on the test server. openNewWork does the navigation and keeps the main screen in a
 * field, which the test reuses afterwards to open the creator's in-progress tile, so openNewWork
 * must run first. homeOf skips the UI. It logs in over HTTP through post and field and reads the
 * home page another user would get, which proves who received the document.
 */
package com.veltafen.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltafen.AppTest;
import com.veltafen.form.FormAdapter18;
import com.veltafen.model.Mail;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.R;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.create.CreateMenuActivity;
import com.veltafen.ui.create.work.CreateWorkActivity;
import com.veltafen.ui.create.work.SelectStepsActivity;
import com.veltafen.ui.create.work.StepPersonActivity;
import com.veltafen.ui.notice.NoticeAttachActivity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

/** The create menu and a new workflow document. */
public class CreateTest extends AppTest {

	/**
	 * Set only by openNewWork and null until it runs; the test reuses it after submitting to reach
	 * the creator's own lists.
	 */
	private MainActivity main;

	/** Clicks the entry of a grid or list whose map has this value under the key. */
	static void clickEntry(AdapterView<?> view, String key, String value) {
		// The adapter is read again on every pass, and each item is cast to Map, so an adapter
		// whose items are not maps fails with ClassCastException.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			if (value.equals(((Map<?, ?>) view.getAdapter().getItem(i)).get(key))) {
				// Only the first match is clicked, so when values repeat the lowest position wins;
				// the position doubles as the row id.
				view.performItemClick(null, i, i);
				return;
			}
		}
		// Reached only when no item matches, failing the test with the value it looked for.
		throw new AssertionError("no entry " + value);
	}

	private Activity openNewWork() {
		main = loginToMain("zhangwei", "zw2024");
		// Each click queues an intent, and the following launch(nextActivity()) starts it, so
		// click and launch must alternate in this order.
		clickEntry((AdapterView<?>) main.findViewById(R.id.gv_list), "type", "create");
		CreateMenuActivity menu = launch(nextActivity());
		clickEntry((AdapterView<?>) menu.findViewById(R.id.gv_list), "type", "work");
		Activity flows = launch(nextActivity());
		ListView list = flows.findViewById(R.id.lv_list);
		// The flow list loads asynchronously; matching by name before all four entries arrive
		// could miss and throw.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		clickEntry(list, "name", "会议申请");
		return launch(nextActivity());
	}

	@Test
	public void newWorkGoesToTheChosenPersonsTodo() throws Exception {
		CreateWorkActivity work = (CreateWorkActivity) openNewWork();
		ListView form = work.findViewById(R.id.lv_list);
		// The form has three rows; only rows 0 and 1 are filled, with the title and the place.
		waitFor(() -> form.getAdapter() != null && form.getAdapter().getCount() == 3);
		FormAdapter18 adapter = (FormAdapter18) form.getAdapter();
		((EditText) adapter.getView(0, null, form).findViewById(R.id.tv_value)).setText("季度例会");
		((EditText) adapter.getView(1, null, form).findViewById(R.id.tv_value)).setText("三楼会议室");
		work.findViewById(R.id.iv_tab_right).performClick();
		// The popup is captured once and used again further down for the send button, so both
		// buttons must live in this same window.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_delete).performClick(); // 添加附件
		// Kept so that the attachment screen's result can later be delivered to the work screen
		// against this same request intent.
		Intent attachIntent = nextActivity();
		NoticeAttachActivity attach = launch(attachIntent);
		// The right tab starts a picker whose intent is answered directly with a file URI, since
		// no real chooser runs under Robolectric.
		attach.findViewById(R.id.tv_tab_right).performClick();
		// A real temporary file with content gives the upload something to send; its name is
		// asserted at the end in the file list.
		File file = new File(Files.createTempDirectory("upload").toFile(), "会议议程.txt");
		Files.write(file.toPath(), "议程".getBytes(StandardCharsets.UTF_8));
		shadowOf(attach).receiveResult(nextActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(file)));
		attach.findViewById(R.id.tv_submit).performClick();
		// Waiting for the screen to finish ensures the upload's toast has been shown before it is
		// read.
		waitFor(attach::isFinishing);
		assertEquals("附件上传成功", lastToast());
		// Robolectric does not carry results between activities by itself, so the attachment
		// screen's code and intent are replayed on the work screen.
		shadowOf(work).receiveResult(attachIntent, shadowOf(attach).getResultCode(),
				shadowOf(attach).getResultIntent());
		work.findViewById(R.id.iv_tab_right).performClick();
		popup.getContentView().findViewById(R.id.btn_msg).performClick();

		SelectStepsActivity steps = launch(nextActivity());
		ListView stepList = steps.findViewById(R.id.lv_list);
		// Two steps are listed; position 1 is the approval step whose persons are chosen next.
		assertEquals(2, stepList.getAdapter().getCount());
		stepList.performItemClick(null, 1, 1); // 审批: its persons
		StepPersonActivity persons = launch(nextActivity());
		ListView personList = persons.findViewById(R.id.lv_list);
		assertEquals(2, personList.getAdapter().getCount());

		// nobody ticked: the server refuses
		persons.findViewById(R.id.tv_tab_right).performClick();
		// The refusal comes back from the server asynchronously, so the toast is polled for
		// instead of asserted at once.
		waitFor(() -> "新建失败".equals(lastToast()));

		// Only the first person is ticked; the second stays unticked, and the two homeOf checks
		// below rely on that.
		personList.performItemClick(null, 0, 0); // 李娜
		persons.findViewById(R.id.tv_tab_right).performClick();
		// On success the app returns to CreateMenuActivity instead of staying on the form.
		Intent back = nextActivity();
		assertEquals(CreateMenuActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("新建成功", lastToast());
		// homeOf asks the server directly, so these two checks show delivery to the ticked person
		// and none to the unticked one.
		assertTrue(homeOf("lina", "ln2024").contains("季度例会"));
		assertTrue(!homeOf("wangqiang", "wq2024").contains("季度例会"));

		// the creator has it in 转发 (so he may withdraw it), its detail with the uploaded file
		Activity bedo = launch(openTile(main, "在办"));
		ListView rows = bedo.findViewById(R.id.lv_list);
		waitFor(() -> rows.getAdapter() != null);
		// The first adapter is kept by identity so that the wait below can tell when switching the
		// tab has replaced it.
		Object inProgress = rows.getAdapter();
		bedo.findViewById(R.id.ll_tab_middle).performClick();
		ListView tabs = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		tabs.performItemClick(tabs.getAdapter().getView(1, null, tabs), 1, 1); // 全部转发
		waitFor(() -> rows.getAdapter() != inProgress);
		// The forwarded list now has a header, so its data sits in the wrapped adapter and list
		// positions are shifted by one: wrapped item 1 is list row 2, which is why the click below
		// uses 2.
		Adapter sent = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
		assertEquals(2, sent.getCount()); // 项目进度周报 and the new one
		assertEquals("季度例会", ((OfficeGeneral) sent.getItem(1)).getTitle());
		rows.performItemClick(null, 2, 2);
		ListView detail = ((Activity) launch(nextActivity())).findViewById(R.id.lv_tododetail);
		waitFor(() -> detail.getAdapter() != null);
		// The attachment entry is the last row of the detail, so its index is the count minus one.
		int last = detail.getAdapter().getCount() - 1;
		assertEquals("附件查看", ((TextView) detail.getAdapter().getView(last, null, detail)
				.findViewById(R.id.text1)).getText().toString());
		detail.performItemClick(null, last, last);
		ListView files = ((Activity) launch(nextActivity())).findViewById(R.id.lv_files);
		waitFor(() -> files.getAdapter() != null);
		assertEquals(1, files.getAdapter().getCount());
		assertEquals("会议议程.txt", ((Mail.MailFile) files.getAdapter().getItem(0)).getName());
	}

	/** The home page (counts and previews) that the server gives this user. */
	private String homeOf(String user, String password) throws Exception {
		// server is the in-process test server; the URL reaches it on the loopback address at its
		// port.
		String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/as/agentServer/";
		// The credentials go as an XML fields form, and a device cookie is sent with the request.
		HttpURLConnection login = post(base + "loginOn.action", "device=ophone",
				"<submit><fields>" + field("company", "veltafen") + field("username", user)
						+ field("password", password) + "</fields></submit>");
		// The session id arrives in a response header and is sent back as a JSESSIONID cookie on
		// the next call.
		String session = login.getHeaderField("sessionId");
		// Closes the login response so that its connection is released before the second request
		// is made.
		login.getInputStream().close();
		HttpURLConnection home = post(base + "agentService.action",
				"actionId=4ba83b8da01e483db24defc1f40734a4;JSESSIONID=" + session, "<submit></submit>");
		try (InputStream in = home.getInputStream()) {
			// The whole body is decoded as UTF-8 so callers can search it for a title with
			// contains.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static String field(String name, String value) {
		// Name and value are concatenated without XML escaping, so callers must pass text free of
		// markup characters.
		return "<field><name>" + name + "</name><value>" + value + "</value></field>";
	}

	private static HttpURLConnection post(String url, String cookie, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// setDoOutput makes the connection send a body, which for HttpURLConnection means a POST.
		c.setDoOutput(true);
		c.setRequestProperty("Cookie", cookie);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		// The connection comes back with its response unread; callers read a header or the input
		// stream to complete the exchange.
		return c;
	}
}
