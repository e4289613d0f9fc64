/*
 * Exercises check-in from the home grid's sign tile. The flow runs from a located map, through a
 * nearby-place picker and a confirm page with a note and up to four camera photos, to the server's
 * history and its detail with a photo pager. Locations are fed through Robolectric's
 * LocationManager shadow, and the camera is played by writing a PNG to the output URI the app
 * supplies. Results between screens are handed back by hand with receiveResult, because each
 * screen is launched on its own. The later helper advances the main looper clock so that batched
 * image deliveries and grid layout happen inside waitFor polls.
 */
package com.veltafen.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.veltafen.AppTest;
import com.veltafen.moa.R;
import com.veltafen.model.CheckModel;
import com.veltafen.ui.CheckConfirmActivity;
import com.veltafen.ui.CheckDetailActivity;
import com.veltafen.ui.CheckHistoryActivity;
import com.veltafen.ui.CheckSearchActivity;
import com.veltafen.ui.CheckShowActivity;
import com.veltafen.ui.ImagePageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

/** Check in on the map with place, note and photos; the history and its detail. */
public class CheckTest extends AppTest {

	@Before
	public void placeTheDevice() {
		// Runs before each test. It grants both location permissions and mounts external storage,
		// so the map can read a fix and photos and screenshots have somewhere to be written.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The device's position, as Android's location service reports it. */
	private void locateAt(double latitude, double longitude) {
		// Becomes the GPS provider's last known location, stamped with the current time.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	/** Lets 100 ms of the main looper's clock pass. */
	private static boolean later() {
		// Advances the main looper's clock by 100 ms, running whatever falls due. It returns true
		// so it can lead an && inside waitFor, moving the clock on every poll.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return true;
	}

	/** Whether a page of the pager shows a fetched (64 px wide) picture. */
	private static boolean shown(ViewPager pages) {
		// Only a bitmap exactly 64 px wide counts. This tells a fetched picture apart from any
		// other drawable a page might hold.
		for (int i = 0; i < pages.getChildCount(); i++) {
			ImageView image = pages.getChildAt(i).findViewById(R.id.image);
			if (image.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64) {
				return true;
			}
		}
		return false;
	}

	private void takePhoto(CheckConfirmActivity confirm, AdapterView<?> photos) throws Exception {
		// Lets the grid lay out its children so that getChildAt can return the add tile.
		later();
		// The add tile is the last item: with n photos the adapter holds n+1 items. With no
		// photos, the count is 1 and the tile is at index 0.
		int add = photos.getAdapter().getCount() - 1;
		photos.performItemClick(photos.getChildAt(add), add, add);
		// In the popup the add tile opens, the btn_delete button starts the camera, as the intent
		// check below confirms.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_delete)
				.performClick();
		Intent camera = shadowOf(confirm).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The app supplies the output file itself. The test acts as the camera: it creates the
		// parent directories and writes a 40×30 PNG at that path.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		new File(out.getPath()).getParentFile().mkdirs();
		try (FileOutputStream file = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, file);
		}
		// Delivers RESULT_OK with null data, as a camera does after writing to EXTRA_OUTPUT. The
		// activity picks the photo up from the URI it chose.
		shadowOf(confirm).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** Home grid 签到 → the check-in map. */
	private CheckShowActivity openCheckIn() {
		Activity main = loginToMain("zhangwei", "zw2024");
		AdapterView<?> grid = main.findViewById(R.id.gv_list);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Grid items are maps, and the check-in tile is the one whose type is "sign". The
			// click passes a null view, so only the position matters.
			if ("sign".equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("type"))) {
				grid.performItemClick(null, i, i);
				return launch(nextActivity());
			}
		}
		throw new AssertionError("no 签到 in the home grid");
	}

	@Test
	public void checkInWithAPickedPlaceANoteAndPhotos() throws Exception {
		// These coordinates must come back unchanged in the search intent's extras, compared
		// within 1e-6.
		locateAt(39.909500, 116.398800);
		CheckShowActivity show = openCheckIn();
		TextView place = show.findViewById(R.id.tv_location);
		// The address text is filled in asynchronously once the fix has been resolved.
		waitFor(() -> place.getText().length() > 0);
		assertEquals("北京市东城区东长安街18号宏远科技有限公司", place.getText().toString());

		// Nearby places, nearest first; choosing one sets the place.
		place.performClick();
		// The search screen is started for a result, so its intent is taken from the for-result
		// queue.
		Intent searchIntent = shadowOf(show).getNextStartedActivityForResult().intent;
		assertEquals(39.9095, searchIntent.getDoubleExtra("latitude", 0), 1e-6);
		assertEquals(116.3988, searchIntent.getDoubleExtra("longitude", 0), 1e-6);
		// Drops the same start from the queue that nextActivity reads, so the later nextActivity
		// returns the confirm page rather than the search screen.
		nextActivity();
		CheckSearchActivity search = launch(searchIntent);
		ListView pois = search.findViewById(R.id.lv_list);
		search.findViewById(R.id.tv_tab_right).performClick();
		// Confirming before any place is chosen is refused with a toast, and the screen stays
		// open.
		assertEquals("请选择地址!", lastToast());
		// Waits for more than two places so that index 2 exists. Item 1 is the place at the
		// located address, and item 2 is a different one.
		waitFor(() -> pois.getAdapter() != null && pois.getAdapter().getCount() > 2);
		assertEquals("宏远科技有限公司", ((PoiItem) pois.getAdapter().getItem(1)).getTitle());
		pois.performItemClick(null, 2, 2);
		search.findViewById(R.id.tv_tab_right).performClick();
		assertTrue(search.isFinishing());
		// The search screen's result intent is passed back to the map screen by hand, as the two
		// were launched separately.
		shadowOf(show).receiveResult(searchIntent, Activity.RESULT_OK,
				shadowOf(search).getResultIntent());
		String chosen = ((PoiItem) pois.getAdapter().getItem(2)).getTitle();
		// The place text becomes the chosen title followed by an opening parenthesis and further
		// detail.
		assertTrue(place.getText().toString().startsWith(chosen + "("));

		// 签到 takes the map screenshot → the confirm page.
		show.findViewById(R.id.btn_check).performClick();
		Intent confirmIntent = nextActivity();
		// The confirm page receives the exact place text in its "location" extra.
		assertEquals(place.getText().toString(), confirmIntent.getStringExtra("location"));
		CheckConfirmActivity confirm = launch(confirmIntent);
		ImageView map = confirm.findViewById(R.id.iv_map);
		// The map screenshot is set asynchronously, so the test waits until the image view has a
		// drawable.
		waitFor(() -> map.getDrawable() != null);
		assertEquals(place.getText().toString(),
				((TextView) confirm.findViewById(R.id.tv_location)).getText().toString());

		// Photos: the add tile → 拍照 → the camera writes the file it was given; four at most.
		AdapterView<?> photos = confirm.findViewById(R.id.gv);
		// Each pass adds one photo, so after i photos the grid has i+1 items. After four photos
		// that makes 5: four photos plus the add tile.
		for (int i = 1; i <= 4; i++) {
			takePhoto(confirm, photos);
			assertEquals(i + 1, photos.getAdapter().getCount());
		}
		later();
		// Once four photos are taken, index 4 is the add tile, and it refuses with the limit
		// toast.
		photos.performItemClick(photos.getChildAt(4), 4, 4);
		assertEquals("上传的图片已达4个,无法继续上传", lastToast());
		// Deleting the first photo leaves three photos plus the add tile, for a count of 4.
		photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
		assertEquals(4, photos.getAdapter().getCount());

		((EditText) confirm.findViewById(R.id.et_notes)).setText("拜访华信");
		confirm.findViewById(R.id.btn_check).performClick();
		// The confirm page finishes only after the server accepts the check-in.
		waitFor(confirm::isFinishing);
		assertEquals("签到成功", lastToast());

		// The server keeps it: first in this user's history.
		show.findViewById(R.id.tv_tab_right).performClick();
		CheckHistoryActivity history = launch(nextActivity());
		ListView rows = history.findViewById(R.id.lv_list);
		// The list is wrapped with a header and footer. A wrapped count of 3 means the new
		// check-in plus the two already on the server, and outer position 1 (just after the
		// header) holds the new one.
		waitFor(() -> rows.getAdapter() != null
				&& ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 3);
		assertEquals(place.getText().toString(),
				((CheckModel) rows.getAdapter().getItem(1)).getCheckLocation());
	}

	@Test
	public void historyDetailAndThePhotoPager() {
		CheckShowActivity show = openCheckIn();
		show.findViewById(R.id.tv_tab_right).performClick();
		CheckHistoryActivity history = launch(nextActivity());
		ListView rows = history.findViewById(R.id.lv_list);
		waitFor(() -> rows.getAdapter() != null
				&& ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 2);
		// Outer position 2 is the second data row, since position 0 is the header.
		View row = rows.getAdapter().getView(2, null, rows);
		assertEquals("2026.12.01  08:55:12",
				((TextView) row.findViewById(R.id.tv_check_time)).getText().toString());
		rows.performItemClick(row, 2, 2);

		CheckDetailActivity detail = launch(nextActivity());
		TextView date = detail.findViewById(R.id.tv_date);
		waitFor(() -> date.getText().length() > 0);
		// The detail view shows the date with the weekday between date and time, where the list
		// row showed only date and time.
		assertEquals("2026.12.01  星期二  08:55:12", date.getText().toString());
		assertEquals("宏远科技有限公司(北京市东城区东长安街18号)",
				((TextView) detail.findViewById(R.id.tv_location)).getText().toString());
		assertEquals("拜访客户",
				((TextView) detail.findViewById(R.id.tv_notes)).getText().toString().trim());
		ImageView map = detail.findViewById(R.id.iv_map);
		// Volley hands the fetched pictures over in batches, 100 ms of clock after they arrive.
		waitFor(() -> later() && map.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) map.getDrawable()).getBitmap().getWidth() == 64);
		// The grid holds the detail's two photos.
		GridView photos = detail.findViewById(R.id.gv);
		assertEquals(2, photos.getAdapter().getCount());

		// Clicking the second photo opens the pager at that photo, so the counter reads "2/2".
		photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_show).performClick();
		ImagePageActivity pager = launch(nextActivity());
		TextView number = pager.findViewById(R.id.tv_num);
		assertEquals("2/2", number.getText().toString());
		ViewPager pages = pager.findViewById(R.id.viewPager);
		// Waits until some page holds a fetched picture. Switching to page 0 then updates the
		// counter at once.
		waitFor(() -> later() && shown(pages));
		pages.setCurrentItem(0);
		assertEquals("1/2", number.getText().toString());
	}

	@Test
	public void withoutAPositionThereIsNoCheckIn() {
		CheckShowActivity show = openCheckIn();
		// This test sets no fix, so locating fails with a toast. The check button then refuses
		// with another toast and the screen stays open.
		waitFor(() -> "定位失败".equals(lastToast()));
		show.findViewById(R.id.btn_check).performClick();
		assertEquals("暂时无法定位到您的位置.", lastToast());
		assertFalse(show.isFinishing());
	}
}
