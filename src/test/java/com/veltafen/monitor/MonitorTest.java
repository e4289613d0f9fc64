/*
 * Drives the flow-monitor and search screens end to end, using the login and launch helpers of
 * AppTest. Each step clicks a view, takes the intent that the click started with nextActivity,
 * launches it and waits for the list to fill. The first test walks from the monitor list through
 * the query form and its results to one record's detail and attachment. It then relaunches the
 * kept result intent with a reversed date range. The second test runs the search screen in its
 * three modes and checks that the keyword history keeps five entries, survives a new instance and
 * clears from shared preferences.
 */
package com.veltafen.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltafen.AppTest;
import com.veltafen.form.ApplicationDragAdapter;
import com.veltafen.model.Mail;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.moa.R;
import com.veltafen.ui.MonitorDetailActivity;
import com.veltafen.ui.mail.MailAttachmentActivity;
import com.veltafen.ui.mail.MailDetailActivity;

import java.util.Map;

import org.junit.Test;

/** The flow monitor (list, query, result, detail) and the search. */
public class MonitorTest extends AppTest {

	/**
	 * Finds the main-screen grid item whose map has this "type" value and clicks it. With no match
	 * it throws an AssertionError naming the type, so a missing entry fails the test at once
	 * instead of leaving nothing launched.
	 */
	private static void clickGrid(Activity main, String type) {
		AdapterView<?> grid = main.findViewById(R.id.gv_list);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (type.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("type"))) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError(type);
	}

	/** The rows of an XListView (its header row comes first). */
	private static int rows(ListView list) {
		// Returns -1 while no adapter is set, so a wait for zero rows cannot pass before the list
		// has loaded. With 10 adapter items, one header and one footer, it gives 8.
		return list.getAdapter() == null ? -1
				: list.getAdapter().getCount() - list.getHeaderViewsCount()
						- list.getFooterViewsCount();
	}

	@Test
	public void monitorListQueryResultAndDetail() {
		Activity main = loginToMain("zhangwei", "zw2024");
		main.findViewById(R.id.iv_main_all_application).performClick();
		Activity all = launch(nextActivity());
		AdapterView<?> tiles = all.findViewById(R.id.sv_drag_list);
		ApplicationDragAdapter adapter = (ApplicationDragAdapter) tiles.getAdapter();
		int tile = 0;
		// Walks the tile adapter's items until it reaches the one named 流转监控; that index is then
		// the click position.
		while (!"流转监控".equals(adapter.getItems().get(tile).getName())) {
			tile++;
		}
		tiles.performItemClick(null, tile, tile);
		Activity monitor = launch(nextActivity());
		ListView list = monitor.findViewById(R.id.lv_list);
		waitFor(() -> rows(list) == 8);
		// Position 1 is the first data row, because the header sits at 0.
		assertEquals("项目进度周报", ((OfficeGeneral) list.getAdapter().getItem(1)).getTitle());

		monitor.findViewById(R.id.rl_search).performClick();
		Activity query = launch(nextActivity());
		Spinner types = query.findViewById(R.id.spinner_type);
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
		assertEquals("全部", types.getSelectedItem());
		((EditText) query.findViewById(R.id.et_title)).setText("年终");
		((TextView) query.findViewById(R.id.tv_from_show)).setText("2026-12-01");
		query.findViewById(R.id.tv_search).performClick();
		// Kept so that the result screen can be relaunched below with changed extras.
		Intent resultIntent = nextActivity();
		Activity result = launch(resultIntent);
		ListView hits = result.findViewById(R.id.lv_list);
		waitFor(() -> rows(hits) == 1);
		hits.performItemClick(null, 1, 1);
		MonitorDetailActivity detail = launch(nextActivity());
		ListView rows = detail.findViewById(R.id.lv_tododetail);
		ListView history = detail.findViewById(R.id.lv_tododetail_history);
		waitFor(() -> history.getAdapter() != null);
		assertEquals(2, history.getAdapter().getCount());
		// The last row of the detail list is the one that opens the attachment screen.
		int last = rows.getAdapter().getCount() - 1;
		rows.performItemClick(null, last, last);
		MailAttachmentActivity annex = launch(nextActivity());
		ListView files = annex.findViewById(R.id.lv_files);
		waitFor(() -> files.getAdapter() != null);
		assertEquals(1, files.getAdapter().getCount());
		assertEquals("年终总结要求.txt", ((Mail.MailFile) files.getAdapter().getItem(0)).getName());

		// a date range that ends before it starts: nothing
		resultIntent.putExtra("from", "2026-12-10").putExtra("to", "2026-12-01")
				.putExtra("title", "");
		// Launching the same intent again builds a new result screen. A count of 0, not -1, shows
		// that the adapter was set and stayed empty.
		ListView none = launch(resultIntent).findViewById(R.id.lv_list);
		waitFor(() -> rows(none) == 0);
	}

	@Test
	public void searchWorkByTitleAndCreatorKeepsFiveKeywords() {
		Activity main = loginToMain("zhangwei", "zw2024");
		clickGrid(main, "search");
		Activity search = launch(nextActivity());
		EditText keyword = search.findViewById(R.id.et_keyword);
		ListView results = search.findViewById(R.id.lv_query);
		ListView history = search.findViewById(R.id.lv_history);
		((TextView) search.findViewById(R.id.tv_start_date)).setText("2026-12-01");

		// an empty keyword: nothing happens
		search.findViewById(R.id.iv_search).performClick();
		// The empty keyword adds no history entry, so the history adapter still has none.
		assertEquals(0, history.getAdapter().getCount());

		keyword.setText("周报");
		search.findViewById(R.id.iv_search).performClick();
		waitFor(() -> rows(results) == 1);
		results.performItemClick(null, 1, 1);
		Intent detail = nextActivity();
		assertEquals(MonitorDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("项目进度周报", detail.getStringExtra("title"));

		search.findViewById(R.id.iv_office_spo).performClick(); // by creator
		keyword.setText("王强");
		search.findViewById(R.id.iv_search).performClick();
		waitFor(() -> rows(results) == 5);

		search.findViewById(R.id.iv_mail).performClick(); // mail by keyword
		// each search shows its own first page, also after one with a second page (。: 5 of 8)
		String[] words = { "a", "服务器", "。", "例会" };
		int[] counts = { 0, 1, 5, 1 };
		for (int i = 0; i < words.length; i++) {
			// Copied into a local because the lambda below can only capture an effectively final
			// variable.
			int count = counts[i];
			keyword.setText(words[i]);
			search.findViewById(R.id.iv_search).performClick();
			waitFor(() -> rows(results) == count);
		}
		results.performItemClick(null, 1, 1);
		assertEquals(MailDetailActivity.class.getName(),
				nextActivity().getComponent().getClassName());
		// Six non-empty keywords were searched, two before the loop and four in it, yet only five
		// are kept, with the newest first at index 0.
		assertEquals(5, history.getAdapter().getCount());
		assertEquals("例会", ((Map<?, ?>) history.getAdapter().getItem(0)).get("text"));
		// Leaving the screen writes the history to the search_history preferences, whose size key
		// then reads 5.
		search.onBackPressed();
		assertEquals(5, app.getSharedPreferences("search_history", 0).getInt("size", 0));

		// A fresh instance of the same screen reads the five entries back from preferences.
		Activity again = launch(new Intent(app, search.getClass()));
		ListView kept = again.findViewById(R.id.lv_history);
		assertEquals(5, kept.getAdapter().getCount());
		again.findViewById(R.id.rl_1).performClick(); // clear the history
		assertEquals(0, kept.getAdapter().getCount());
		// Clearing removes the size key altogether rather than setting it to zero.
		assertFalse(app.getSharedPreferences("search_history", 0).contains("size"));
	}
}
