/*
 * Walks the file library under Robolectric. It logs in, taps the library tile, rebuilds the
 * library screen as after a rotation, steps down two folder levels, backs up one level and steps
 * down again. Then it opens a file's detail and downloads its attachment to the storage path.
 * level ties the steps together: it waits until the frame holds the given number of stacked
 * fragments and the list of the last one has loaded.
 */
package com.veltafen.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltafen.AppTest;
import com.veltafen.moa.R;
import com.veltafen.ui.filemanager.FileMainActivity;
import com.veltafen.util.ImageUtils;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** The file library, a file's detail and its attachment. */
public class FilesTest extends AppTest {

	/** The list of the top folder level shown (each level is a fragment over the last). */
	public static ListView level(FragmentActivity files, int depth) {
		// depth counts from 1, and depth 1 is the frame's first child.
		ViewGroup frame = files.findViewById(R.id.frameLayout);
		waitFor(() -> frame.getChildCount() == depth);
		ListView list = frame.getChildAt(depth - 1).findViewById(R.id.lv_list);
		// An adapter with one entry or fewer counts as not loaded yet.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		return list;
	}

	@Test
	public void browseLibraryOpenFileAndDownloadItsAttachment() {
		Activity main = loginToMain("zhangwei", "zw2024");
		AdapterView<?> grid = main.findViewById(R.id.gv_list);
		// Every grid item whose map has type file_lib is clicked. The library screen is then built
		// from the last started intent.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if ("file_lib".equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("type"))) {
				grid.performItemClick(null, i, i);
			}
		}
		// setup runs the full start-up, so the controller can recreate the screen later.
		ActivityController<FileMainActivity> screen = Robolectric.buildActivity(
				FileMainActivity.class, nextActivity()).setup();
		level(screen.get(), 1);
		// turned: the screen and its folder level are made again
		FragmentActivity files = screen.recreate().get();
		ListView libraries = level(files, 1);
		// Three libraries besides the footer views.
		assertEquals(2 + 1, libraries.getAdapter().getCount() - libraries.getFooterViewsCount());
		libraries.performItemClick(null, 1, 1); // 公司制度
		ListView folders = level(files, 2);
		folders.performItemClick(null, 1, 1); // 人事制度
		ListView list = level(files, 3);
		// back up a level, and down again
		files.findViewById(R.id.iv_back).performClick();
		// iv_back pops the third level and leaves one back-stack entry. The second level's list
		// stays usable, so it is clicked again.
		waitFor(() -> files.getSupportFragmentManager().getBackStackEntryCount() == 1);
		folders.performItemClick(null, 1, 1);
		list = level(files, 3);
		list.performItemClick(null, 1, 1); // 考勤管理办法

		Activity detail = launch(nextActivity());
		ListView rows = detail.findViewById(R.id.lv_list);
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
		// Of the five detail rows, row 4 holds the attachment link.
		rows.getAdapter().getView(4, null, rows).findViewById(R.id.tv_content).performClick();
		Activity annexes = launch(nextActivity());
		ListView annexList = annexes.findViewById(R.id.lv_files);
		waitFor(() -> annexList.getAdapter() != null && annexList.getAdapter().getCount() == 1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's card
		annexList.performItemClick(null, 0, 0);
		File saved = new File(ImageUtils.getStoragePath() + "/download/考勤管理办法.txt");
		// The download writes asynchronously. The test waits for the file and then for its
		// content, since the file can exist while still empty.
		waitFor(saved::exists);
		waitFor(() -> saved.length() > 0);
		assertTrue(saved.length() > 0);
	}
}
