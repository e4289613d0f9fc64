/*
 * Drives the CRM screens in Robolectric for the tests that extend this class: logging in and
 * opening the hub, finding list views by adapter class, tapping popups and dialogs, filling form
 * rows and reading their values. A test usually chains the helpers in a fixed order: a tap starts
 * a screen for result, that intent is taken from the shadow's queue and launched, the sub-screen
 * is driven, and result() replays its result intent into the caller. Asynchronous loads are
 * awaited through the inherited waitFor with a condition on the views before anything is read.
 * post and send change server data over plain HTTP, outside the UI, using the session the app
 * keeps.
 */
package com.veltafen.crm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.veltafen.AppTest;
import com.veltafen.model.CRM;
import com.veltafen.moa.R;
import com.veltafen.ui.crm.CRMTransferActivity;
import com.veltafen.ui.crm.CrmActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The steps that the CRM tests share: the hub, its lists and popups, a record's ✓ menu, forms. */
abstract class CrmTestBase extends AppTest {

	/** Login → all applications → CRM, as this user. */
	CrmActivity hub(String user, String password) {
		// Chains three inherited steps: the main screen after login, the intent behind its tile
		// labelled "CRM", and the activity launched from that intent.
		return launch(openTile(loginToMain(user, password), "CRM"));
	}

	/** Logs in as zhangwei and opens the CRM hub. */
	CrmActivity hub() {
		// The default user for every test except the read-only sharing case, which passes another
		// login.
		return hub("zhangwei", "zw2024");
	}

	/** Taps the hub's "+" popup entry at this position (the create permission is asked). */
	static void create(CrmActivity crm, int position) {
		// The popup is found as the application's latest popup window, so nothing else may open a
		// popup between this click and the lookup. Tests pass 0 to reach the lead form and 1 for
		// the customer form.
		crm.findViewById(R.id.iv_tab_right_2).performClick();
		((ListView) shadowOf(crm.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_pop)).performItemClick(null, position, position);
	}

	/** The list view in the activity whose adapter is of this class. */
	static ListView list(View root, Class<?> adapterClass) {
		// Depth-first search. A match needs a ListView whose adapter isInstance of the class, so a
		// subclass adapter also matches. The first match in child order wins.
		if (root instanceof ListView && adapterClass.isInstance(((ListView) root).getAdapter())) {
			return (ListView) root;
		}
		// Views that are neither a matching list nor a group end their branch. When nothing in the
		// tree matches, null is returned, and waitList reads that as not ready yet.
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListView found = list(((ViewGroup) root).getChildAt(i), adapterClass);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the list once it holds at least atLeast rows. With atLeast 0 it returns as soon as
	 * the list exists, which lets a test then assert that the list is empty.
	 */
	static ListView waitList(Activity activity, Class<?> adapterClass, int atLeast) {
		// The one-element array lets the lambda store the found list, because a lambda can only
		// capture effectively final locals.
		ListView[] lv = new ListView[1];
		// The tree is searched again on every check because the list may only appear, or be
		// replaced, while the screen loads. The && short-circuits, so getAdapter is only called on
		// a list that was found.
		waitFor(() -> (lv[0] = list(activity.getWindow().getDecorView(), adapterClass)) != null
				&& lv[0].getAdapter().getCount() >= atLeast);
		return lv[0];
	}

	/** The list row at this position: its view as the adapter builds it. */
	static View row(ListView lv, int position) {
		// A fresh row is built with a null convertView rather than taking a visible child, so rows
		// scrolled off screen can be reached too. Clicks and edits on it go through whatever the
		// adapter wired onto this new view.
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Types into the edit row of a form list (its watcher stores the value). */
	static void type(ListView form, int position, String text) {
		((EditText) row(form, position).findViewById(R.id.tv_value)).setText(text);
	}

	/** 编辑 on a card's screen; its form, once the editable form has come (its loading dialog closes). */
	static ListView edit(Activity card) {
		// Tapping the right-hand tab turns the screen to editing and shows a loading dialog.
		card.findViewById(R.id.tv_tab_right).performClick();
		// Taken straight after the tap; a later lookup could return some other dialog.
		android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		// The same lv_list view is returned. Once the dialog has closed, its adapter holds the
		// editable form.
		return card.findViewById(R.id.lv_list);
	}

	/** Answers the org picker that the last tap on this screen started with 张伟 under this oid. */
	static void owner(Activity screen, String oid) {
		// This consumes the picker intent from the queue of activities started for result. The
		// reply's "list" extra is a JSON array with one entry, built by concatenation, so oid must
		// not contain a quote.
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra("list", "[{\"name\":\"张伟\",\"oid\":\"" + oid + "\"}]"));
	}

	/** A new record's basic card: the name typed, and 张伟 picked in the owner row if asked; saved back. */
	void basicCard(Activity create, Intent basicIntent, String name, boolean withOwner) {
		// The basic-info screen starts without a form adapter. The wait keeps type() from building
		// a row before the form exists; row 0 is the name.
		Activity basic = launch(basicIntent);
		ListView form = basic.findViewById(R.id.lv_list);
		waitFor(() -> form.getAdapter() != null);
		type(form, 0, name);
		if (withOwner) {
			form.setSelection(4); // the owner row on screen, where the picked name is shown
			// Scrolling takes effect only after layout, hence the wait. After it, child 0 is the
			// owner row, and its rl_dialog opens the org picker, answered with oid user1.
			waitFor(() -> form.getFirstVisiblePosition() == 4);
			form.getChildAt(0).findViewById(R.id.rl_dialog).performClick();
			owner(basic, "user1");
		}
		// The right tab saves, and the result goes back to the create screen. Tests call this
		// twice with the same intent, and the second result replaces the first.
		basic.findViewById(R.id.tv_tab_right).performClick();
		result(create, basicIntent, basic);
	}

	/** Opens the ✓ menu of a record screen and taps the entry with this name. */
	static void menu(Activity read, String name) {
		// Entries are matched by substring of their toString, first match wins, so a short name
		// can hit a longer entry. With no match, the error reports how many entries there were.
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

	/** Taps this ✓ menu entry: the record screen closes with this toast. */
	static void menuCloses(Activity read, String name, String toast) {
		menu(read, name);
		// The toast is compared only after the screen is finishing, so it is the one the action
		// produced.
		waitFor(read::isFinishing);
		assertEquals(toast, lastToast());
	}

	/** The names of the ✓ menu's entries. */
	static String menuNames(Activity read) {
		// Opens the same popup as menu but taps nothing. It returns each entry's "name" followed
		// by a comma; entries A and B give "A,B,".
		read.findViewById(R.id.iv_tab_right).performClick();
		ListView items = shadowOf(read.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_menu);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			sb.append(((java.util.Map<?, ?>) items.getAdapter().getItem(i)).get("name")).append(",");
		}
		return sb.toString();
	}

	/** 移交 from the ✓ menu to the user himself: the record's table goes to the transfer screen. */
	void transferToMe(Activity read, String tableName) {
		// The tableName extra of the started transfer screen must equal the given table. cb_my
		// chooses the user himself and the right tab confirms. Only after the transfer screen
		// finishes is its result replayed to the record screen, which then shows the toast.
		menu(read, "移交");
		Intent transferIntent = shadowOf(read).getNextStartedActivityForResult().intent;
		assertEquals(tableName, transferIntent.getStringExtra("tableName"));
		CRMTransferActivity transfer = launch(transferIntent);
		transfer.findViewById(R.id.cb_my).performClick();
		transfer.findViewById(R.id.tv_tab_right).performClick();
		waitFor(transfer::isFinishing);
		shadowOf(read).receiveResult(transferIntent, Activity.RESULT_OK, shadowOf(transfer).getResultIntent());
		assertEquals("移交成功!", lastToast());
	}

	/** Posts one action to the stub server in the app's session, as another client would. */
	static void post(Context app, String actionId, String... fields) throws Exception {
		// Reads the server URL and session that the app stored in the "env_info" preferences, so
		// the request runs in the app's own session.
		android.content.SharedPreferences env = app.getSharedPreferences("env_info", 0);
		send(env.getString("serverUrl", "") + "as/agentServer/agentService.action",
				env.getString("sessionId", ""), actionId, fields);
	}

	/** One request in the client's format; the reply's sessionId header. */
	static String send(String url, String session, String actionId, String... fields)
			throws Exception {
		// fields are name/value pairs; an odd count throws ArrayIndexOutOfBoundsException on the
		// last name. Values go inside CDATA and names are appended raw. For fields ("a","1") the
		// body is
		// <submit><fields><field><name>a</name><value><![CDATA[1]]></value></field></fields></submit>.
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		// The action and the session travel in the Cookie header, not in the body.
		c.setRequestProperty("Cookie", "actionId=" + actionId + ";JSESSIONID=" + session);
		StringBuilder body = new StringBuilder("<submit><fields>");
		for (int i = 0; i < fields.length; i += 2) {
			body.append("<field><name>").append(fields[i]).append("</name><value><![CDATA[")
					.append(fields[i + 1]).append("]]></value></field>");
		}
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.append("</fields></submit>").toString().getBytes(StandardCharsets.UTF_8));
		}
		// Any status other than 200 fails the test here.
		assertEquals(200, c.getResponseCode());
		// The body is read to its end so the exchange completes; only the header below is used.
		c.getInputStream().readAllBytes();
		return c.getHeaderField("sessionId");
	}

	/** Fills a product row: name, price, count, discount. */
	static void product(ListView form, int position, String name, String price, String count) {
		// Sets three EditTexts on a freshly built row; each setText reaches the listeners the
		// adapter attached to that row.
		View row = row(form, position);
		((EditText) row.findViewById(R.id.et_name)).setText(name);
		((EditText) row.findViewById(R.id.et_price)).setText(price);
		((EditText) row.findViewById(R.id.et_count)).setText(count);
	}

	/** The value of a form row, as the form's adapter keeps it. */
	@SuppressWarnings("unchecked")
	static String value(ListView form, int position) {
		// Reflection is used because the form adapters have no shared type here; the adapter needs
		// a public getValues() returning CRM.FormValue items in row order.
		try {
			Object adapter = form.getAdapter();
			List<CRM.FormValue> values = (List<CRM.FormValue>) adapter.getClass()
					.getMethod("getValues").invoke(adapter);
			return values.get(position).value;
		} catch (ReflectiveOperationException e) {
			// Reflective failures become an AssertionError, so the test fails without this method
			// declaring checked exceptions.
			throw new AssertionError(e);
		}
	}

	/** Hands the result of a sub-screen back to the screen that started it. */
	static void result(Activity caller, Intent started, Activity sub) {
		// Always replays RESULT_OK, together with the result intent the sub-screen set.
		shadowOf(caller).receiveResult(started, Activity.RESULT_OK, shadowOf(sub).getResultIntent());
	}

	/** Picks the option at this position in the radio dialog that the click opened. */
	static void pick(View opener, int position) {
		android.app.Dialog[] d = new android.app.Dialog[1];
		// The click is repeated on each check because the opener shows its dialog only once its
		// options have loaded. The loop ends when the latest dialog is showing and holds lv_radio.
		waitFor(() -> {
			opener.performClick(); // once its options have loaded, it opens the dialog
			d[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog();
			return d[0] != null && d[0].isShowing() && d[0].findViewById(R.id.lv_radio) != null;
		});
		android.app.AlertDialog dialog = (android.app.AlertDialog) d[0];
		((ListView) dialog.findViewById(R.id.lv_radio)).performItemClick(null, position, position);
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the OK button before the test goes on.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The record screen of this intent, once its ✓ menu is there. */
	<T extends Activity> T read(Intent intent) {
		T read = launch(intent);
		// The ✓ icon becoming visible marks the record's detail as loaded.
		waitFor(() -> read.findViewById(R.id.iv_tab_right).getVisibility() == View.VISIBLE);
		return read;
	}

	/** The record screen of the hub list's first row of this adapter, once its detail is there. */
	<T extends Activity> T open(Class<?> adapter, int atLeast) {
		// A fresh hub is launched so the list is reloaded from the server. Row 0 is tapped, and
		// the activity it started is opened with read().
		waitList(launch(new Intent(app, CrmActivity.class)), adapter, atLeast).performItemClick(null, 0, 0);
		return read(nextActivity());
	}
}
