/*
 * Walks the contacts screens from the home tile: the organisation list and a person's detail with
 * its call and text popups, the recent and frequent contacts with their searches, the paged
 * business cards in the own and shared tabs, and the org and card pickers that hand a choice back
 * to a schedule or a mail. Private helpers find rows by rendered text or by model name, click
 * rows, and reach a list's own adapter behind header and footer wrapping. loadMore uses reflection
 * to fire XListView's load-more listener the way pulling up the footer would.
 */
package com.veltafen.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.veltafen.AppTest;
import com.veltafen.moa.R;
import com.veltafen.model.Contacts;
import com.veltafen.model.Customer;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.contacts.ComPersonQueryActivity;
import com.veltafen.ui.contacts.ContactsMainActivity;
import com.veltafen.ui.contacts.CustomerListActivity;
import com.veltafen.ui.contacts.OrgDetailActivity;
import com.veltafen.ui.contacts.OrgMainActivity;
import com.veltafen.ui.contacts.OrgQueryActivity;
import com.veltafen.ui.contacts.SelectCustomerActivity;
import com.veltafen.ui.contacts.SelectOrgActivity;
import com.veltafen.ui.mail.MailCreateActivity;
import com.veltafen.ui.schedule.ScheduleCreateActivity;
import com.veltafen.ui.schedule.ScheduleMainActivity;
import com.veltafen.ui.view.XListView;
import com.veltafen.ui.view.XListViewListener;

import java.lang.reflect.Field;

import org.junit.Test;

/** The contacts screens, opened from the 通讯录 tile. */
public class ContactsTest extends AppTest {

	/** The row of the list that shows this text (rendered by the list's own adapter). */
	private static int rowWith(ListView list, String text) {
		// Each row is rendered fresh with no recycled view, so the match reflects how the adapter
		// binds that position; the first matching row wins.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (shows(list.getAdapter().getView(i, null, list), text)) {
				return i;
			}
		}
		// A missing row fails the test with the text it looked for.
		throw new AssertionError("no row " + text);
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			// Prefix match: a row reading "Office (3)" matches "Office".
			return ((TextView) view).getText().toString().startsWith(text);
		}
		// Depth-first walk, so a text view at any depth in the row can match.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void click(ListView list, int row) {
		// Passes no view and uses the row index as the id, so only listeners that work from the
		// position or the id get a usable click.
		list.performItemClick(null, row, row);
	}

	/** What pulling up the list's footer does: the list's own load-more listener. */
	private static void loadMore(XListView list) throws Exception {
		// Looked up by name, so renaming that field in XListView makes this helper throw
		// NoSuchFieldException.
		Field listener = XListView.class.getDeclaredField("listener");
		listener.setAccessible(true);
		((XListViewListener) listener.get(list)).onLoadMore();
	}

	/** The rows of a list with header and footer: its own adapter. */
	private static Adapter rows(ListView list) {
		// Null until the screen sets its adapter, which lets waitFor poll on it. Otherwise the
		// adapter is cast to HeaderViewListAdapter, the wrapper ListView uses once header or
		// footer views exist; a plain adapter would throw ClassCastException.
		return list.getAdapter() == null ? null : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int indexOf(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Items that are neither person type give null and never match, so they are skipped.
			String n = item instanceof Contacts.Person ? ((Contacts.Person) item).getName()
					: item instanceof Contacts.ComPerson ? ((Contacts.ComPerson) item).getName() : null;
			if (name.equals(n)) {
				return i;
			}
		}
		throw new AssertionError("no " + name);
	}

	@Test
	public void orgListDetailCallSmsAndRecentContacts() {
		ContactsMainActivity contacts = launch(openTile(loginToMain("zhangwei", "zw2024"), "通讯录"));
		contacts.findViewById(R.id.rl_org).performClick();
		OrgMainActivity org = launch(nextActivity());
		ListView list = org.findViewById(R.id.lv_list);
		// Four entries for this account. indexOf then finds the person by model name rather than
		// by a fixed position.
		assertEquals(4, list.getAdapter().getCount());
		int wang = indexOf(list, "王强");
		list.performItemClick(null, wang, wang);
		OrgDetailActivity detail = launch(nextActivity());
		assertEquals("13800000003", ((TextView) detail.findViewById(R.id.tv_phone)).getText().toString());
		assertEquals("经理", ((TextView) detail.findViewById(R.id.tv_position)).getText().toString());

		detail.findViewById(R.id.iv_phone_call).performClick();
		// The test keeps this window and taps its SMS button later on, so it relies on the message
		// icon showing the same popup.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btnCall).performClick();
		Intent call = nextActivity();
		// The dial intent carries the detail's phone number as a tel: URI; the message intent
		// below uses smsto:.
		assertEquals("tel:13800000003", call.getDataString());
		detail.findViewById(R.id.iv_phone_msg).performClick();
		popup.getContentView().findViewById(R.id.btnSendMsg).performClick();
		assertEquals("smsto:13800000003", nextActivity().getDataString());

		// the called person is now a recent contact
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(contacts);
		// The recent list is read only after the contacts screen is resumed, the point at which
		// the test expects it to reload.
		ListView recent = contacts.findViewById(R.id.lv_list);
		// A single entry, the person called above, which opens the same detail screen.
		assertEquals(1, recent.getAdapter().getCount());
		recent.performItemClick(null, 0, 0);
		assertEquals(OrgDetailActivity.class.getName(), nextActivity().getComponent().getClassName());

		// searches: the org persons by name, the frequent contacts by name
		org.findViewById(R.id.tv_search).performClick();
		OrgQueryActivity query = launch(nextActivity());
		((EditText) query.findViewById(R.id.et_keyword)).setText("赵");
		ListView found = query.findViewById(R.id.lv_query);
		// Typing the keyword filters the list with no search button; one org person matches it.
		assertEquals(1, found.getAdapter().getCount());
		click(found, 0);
		assertEquals("赵敏", text(launch(nextActivity()), R.id.tv_name));
		contacts.findViewById(R.id.rl_search).performClick();
		ComPersonQueryActivity frequent = launch(nextActivity());
		((EditText) frequent.findViewById(R.id.et_keyword)).setText("王");
		// Frequent contacts hold only the person called, so the first keyword finds one entry and
		// the second finds none, even though the second matched an org person above.
		assertEquals(1, ((ListView) frequent.findViewById(R.id.lv_query)).getAdapter().getCount());
		((EditText) frequent.findViewById(R.id.et_keyword)).setText("赵");
		assertEquals(0, ((ListView) frequent.findViewById(R.id.lv_query)).getAdapter().getCount());
	}

	@Test
	public void businessCardsPagedMineAndShared() throws Exception {
		ContactsMainActivity contacts = launch(openTile(loginToMain("zhangwei", "zw2024"), "通讯录"));
		contacts.findViewById(R.id.rl_customer).performClick();
		CustomerListActivity cards = launch(nextActivity());
		XListView list = cards.findViewById(R.id.lv_list);
		// The first page arrives asynchronously: two cards, then a third after loading more.
		waitFor(() -> rows(list) != null);
		assertEquals(2, rows(list).getCount());
		loadMore(list);
		// Loading more appends rather than replaces, so the new card is at wrapped index 2.
		waitFor(() -> rows(list).getCount() == 3);
		assertEquals("黄磊", ((Customer) rows(list).getItem(2)).getName());
		loadMore(list);
		// A further load with no page left shows this toast.
		assertEquals("已经是最后一页", lastToast());

		cards.findViewById(R.id.ll_tab_middle).performClick();
		// The middle tab opens a popup that chooses between own and shared cards; picking shared
		// replaces the rows.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share).performClick();
		waitFor(() -> rows(list).getCount() == 2
				&& ((Customer) rows(list).getItem(1)).getName().equals("周婷"));
		assertEquals("共享名片", text(cards, R.id.tv_tab_middle));
		// Click positions count the list's header rows while rows(list) does not; with one header
		// row, list position 2 is the shared card at wrapped index 1.
		click(list, 2);
		OrgDetailActivity card = launch(nextActivity());
		assertEquals("西部建材", text(card, R.id.tv_unit));
		assertEquals("13900000004", text(card, R.id.tv_phone));
	}

	@Test
	public void pickersReturnTheChoiceToTheirCaller() {
		MainActivity home = loginToMain("zhangwei", "zw2024");
		// the org picker of a new schedule's sharers
		home.findViewById(R.id.rl_cal).performClick();
		ScheduleMainActivity calendar = launch(nextActivity());
		calendar.findViewById(R.id.tv_tab_right).performClick();
		ScheduleCreateActivity schedule = launch(nextActivity());
		schedule.findViewById(R.id.tv_sharer).performClick();
		SelectOrgActivity orgs = launch(nextActivity());
		ListView tree = orgs.findViewById(R.id.lv_tree);
		// The tree loads asynchronously. Each row is looked up again after the previous click,
		// because a click may change which rows the tree shows.
		waitFor(() -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
		click(tree, rowWith(tree, "维尔塔芬科技"));
		click(tree, rowWith(tree, "办公室"));
		click(tree, rowWith(tree, "李娜"));
		orgs.findViewById(R.id.tv_tab_right).performClick();
		// Robolectric does not pass results between activities by itself, so the picker's result
		// code and intent are handed to the caller here.
		shadowOf(schedule).receiveResult(orgs.getIntent(), shadowOf(orgs).getResultCode(),
				shadowOf(orgs).getResultIntent());
		assertEquals("李娜", text(schedule, R.id.tv_sharer));

		// the card picker of an outside mail, opened from a person's mail icon
		ContactsMainActivity contacts = launch(openTile(home, "通讯录"));
		contacts.findViewById(R.id.rl_org).performClick();
		ListView people = launch(nextActivity()).findViewById(R.id.lv_list);
		click(people, indexOf(people, "王强"));
		launch(nextActivity()).findViewById(R.id.iv_mail).performClick();
		MailCreateActivity mail = launch(nextActivity());
		// the page's own reply fills in the person; the pick below replaces it
		waitFor(() -> text(mail, R.id.et_receiver).equals("王强"));
		((CheckBox) mail.findViewById(R.id.cb_check_out)).setChecked(true);
		// The box is checked before the receiver icon is tapped because the picker that opens next
		// is expected to be the card picker.
		mail.findViewById(R.id.iv_receiver).performClick();
		SelectCustomerActivity customers = launch(nextActivity());
		XListView cards = customers.findViewById(R.id.lv_list);
		waitFor(() -> rows(cards) != null && rows(cards).getCount() == 2);
		// Built straight from the adapter so that its checkbox can be tapped outside the list.
		View first = rows(cards).getView(0, null, cards);
		first.findViewById(R.id.checkBox).performClick();
		// the checked row's view recycled for the other card shows that card's own state
		assertFalse(((CheckBox) rows(cards).getView(1, first, cards).findViewById(R.id.checkBox)).isChecked());
		customers.findViewById(R.id.tv_tab_right).performClick();
		shadowOf(mail).receiveResult(customers.getIntent(), shadowOf(customers).getResultCode(),
				shadowOf(customers).getResultIntent());
		// contains rather than equals, because the receiver text may hold more than the picked
		// name; the actual text is the failure message.
		assertTrue(text(mail, R.id.et_receiver), text(mail, R.id.et_receiver).contains("刘洋"));
	}
}
