package com.veltafen.work;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.veltafen.AppTest;
import com.veltafen.model.ApplicationDragItem;
import com.veltafen.moa.R;
import com.veltafen.ui.ApplicationAllActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.view.XListViewListener;

import java.lang.reflect.Field;

/** Ways into the office work screens and readers of their lists, for TodoTest and BedoTest. */
abstract class WorkTestBase extends AppTest {

	/** Opens the tile ("待办", "在办") of the home screen's all-applications screen. */
	protected <T extends Activity> T openTile(MainActivity main, String tile, Class<T> type) {
		main.findViewById(R.id.iv_main_all_application).performClick();
		ApplicationAllActivity all = open(ApplicationAllActivity.class);
		ListView tiles = all.findViewById(R.id.sv_drag_list);
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			// Every row with a matching name is clicked, not only the first. A row item that is
			// not an ApplicationDragItem throws ClassCastException.
			if (tile.equals(((ApplicationDragItem) tiles.getAdapter().getItem(i)).getName())) {
				// No row view is passed, so the item click listener gets only the position and an
				// id of 0.
				tiles.performItemClick(null, i, 0);
			}
		}
		return open(type);
	}

	/** The next started activity of this type (others started meanwhile are skipped), launched. */
	protected <T extends Activity> T open(Class<T> type) {
		Intent intent;
		// Intents without an explicit component are skipped as well as those for other classes.
		do {
			intent = nextActivity();
		} while (intent.getComponent() == null
				|| !intent.getComponent().getClassName().equals(type.getName()));
		return launch(intent);
	}

	/** The rows of a list (without an XListView's header and footer). */
	protected static Adapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	protected static int count(ListView list) {
		// Gives -1 while no adapter is set, so a list that was never filled can be told apart from
		// an empty one (0).
		return list.getAdapter() == null ? -1 : rows(list).getCount();
	}

	/** Pull refresh (true) or load more (false), as the list's gestures call them. */
	protected static void pull(ListView list, boolean refresh) {
		// Reads the private field "listener" of the list or of one of its superclasses. If that
		// field holds null, the call below throws NullPointerException.
		XListViewListener listener = get(list, "listener");
		if (refresh) {
			listener.onRefresh();
		} else {
			listener.onLoadMore();
		}
	}

	/** Clicks a button of a popup window that a screen keeps in a field. */
	protected static void clickInPopup(Object screen, String popupField, int buttonId) {
		PopupWindow popup = get(screen, popupField);
		// Fails the test before any click if the popup was dismissed or never shown.
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(buttonId).performClick();
	}

	/** Clicks the row at position of a list, with the view the adapter makes for it. */
	protected static void clickRow(ListView list, int position) {
		// The position counts header rows, because list.getAdapter() is the wrapping adapter here,
		// unlike rows(). No recycled view is passed, so the adapter always builds a fresh one.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, 0);
	}

	@SuppressWarnings("unchecked")
	protected static <V> V get(Object owner, String name) {
		// Walks from the runtime class up to Object, so private fields of superclasses are found.
		// The first class that declares the name wins, so a subclass field hides a same-named
		// field higher up.
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				// The cast is unchecked, so a wrong V only shows as a ClassCastException where the
				// caller assigns the result.
				return (V) f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
