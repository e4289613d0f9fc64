/*
 * Drives the side menu's settings, feedback, about and help screens from a logged-in home screen.
 * Each screen is reached by clicking its menu entry and then passing the started intent to
 * launch(nextActivity()). Server round trips are observed in three ways: by waiting for the
 * request's loading dialog to close (openSettings and closed), by a toast, or by the screen
 * finishing. The settings test depends on a fixed order: flip a switch, press back to send it,
 * clear the local preferences, then reopen. That order means the reopened screen can only be
 * showing the server's copy of the switches.
 */
package com.veltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.veltafen.moa.R;
import com.veltafen.ui.AboutUsActivity;
import com.veltafen.ui.FeedbackActivity;
import com.veltafen.ui.HelpActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The slide menu's settings, feedback, about and help. */
public class SettingsTest extends AppTest {

	/** The settings screen, once the switches kept on the server have come (its loading dialog closes). */
	private SettingActivity openSettings(MainActivity main) {
		main.findViewById(R.id.tv_main_slide_setting).performClick();
		// The click only records the start; launch builds the settings activity from that recorded
		// intent.
		SettingActivity settings = launch(nextActivity());
		// The latest dialog at this point is the one the new screen shows while it fetches its
		// switches. Waiting for it to close means callers can read the toggles straight away.
		closed(ShadowDialog.getLatestDialog());
		return settings;
	}

	/** Waits until a request's loading dialog has closed: its reply has been applied. */
	private static void closed(Dialog loading) {
		// Polls instead of asserting once, because the reply is applied asynchronously. The dialog
		// must be captured before it closes, since only the reference is checked.
		waitFor(() -> !loading.isShowing());
	}

	@Test
	public void notificationSwitchesAreKeptOnTheServerAndTheCacheClears() throws Exception {
		// The app's own files go to external storage (ImageUtils.ensureAppDirectory).
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// A 4096-byte file in the cache directory gives the cache size label a nonzero value. It
		// also lets the test confirm that clearing really deleted a file.
		java.io.File cached = new java.io.File(app.getCacheDir(), "page.cache");
		java.nio.file.Files.write(cached.toPath(), new byte[4096]);
		MainActivity main = loginToMain("zhangwei", "zw2024");
		SettingActivity settings = openSettings(main);
		ToggleButton mail = settings.findViewById(R.id.tb_setting_mail);
		// The mail switch starts on. The click turns it off, and that change is what the server
		// must keep.
		assertTrue(mail.isChecked());
		mail.performClick();
		// The back press is what sends the switches. The screen finishes only after the dialog of
		// that save has closed.
		settings.onBackPressed();
		closed(ShadowDialog.getLatestDialog()); // the switches have reached the server
		assertTrue(settings.isFinishing());
		// Forget the local copy: the next screen reads the switches from the server.
		app.getSharedPreferences("settings", 0).edit().clear().commit();
		// With preferences cleared, the reopened toggles can only come from the server. Mail being
		// off proves the click was saved, and the untouched network switch staying on shows the
		// rest were left as they were.
		SettingActivity again = openSettings(main);
		assertFalse(((ToggleButton) again.findViewById(R.id.tb_setting_mail)).isChecked());
		assertTrue(((ToggleButton) again.findViewById(R.id.tb_setting_newwork)).isChecked());
		// Cache size shows; clearing it empties the cache and shows the new size.
		TextView cache = again.findViewById(R.id.tv_cache);
		String before = cache.getText().toString();
		assertFalse(before.isEmpty());
		again.findViewById(R.id.rl_clear).performClick();
		// The label is refreshed asynchronously after clearing, so the test waits for any change
		// from the earlier text rather than for a particular size string.
		waitFor(() -> !cache.getText().toString().equals(before));
		assertFalse(cached.exists());
	}

	@Test
	public void feedbackRefusesAnEmptyTextAndSendsOne() {
		MainActivity main = loginToMain("zhangwei", "zw2024");
		main.findViewById(R.id.tv_main_slide_feedback).performClick();
		FeedbackActivity feedback = launch(nextActivity());
		feedback.findViewById(R.id.tv_feedback_submit).performClick();
		// An empty text is refused with a toast before any request is made, and the screen stays
		// open.
		assertEquals("输入信息不能为空!", lastToast());
		((EditText) feedback.findViewById(R.id.et_feedback_option)).setText("首页加载很快");
		feedback.findViewById(R.id.tv_feedback_submit).performClick();
		// The screen finishes once the server accepts the text. The success toast is checked only
		// after that.
		waitFor(feedback::isFinishing);
		assertEquals("意见反馈成功", lastToast());
	}

	@Test
	public void aboutChecksTheVersionOnTheServerAndOpensTheTerms() throws Exception {
		MainActivity main = loginToMain("zhangwei", "zw2024");
		main.findViewById(R.id.tv_main_slide_about).performClick();
		AboutUsActivity about = launch(nextActivity());
		about.findViewById(R.id.ll_version).performClick();
		// The installed version matches the server's, so the check ends with the up-to-date toast
		// and shows no dialog.
		waitFor(() -> "已是最新版本！".equals(lastToast()));
		// An older installed version gets the update dialog.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.versionName = "0.9";
		// The versionName has been lowered to "0.9" in the package manager, so on this second
		// click the server's version is newer and the update dialog appears.
		about.findViewById(R.id.ll_version).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
				&& ShadowAlertDialog.getLatestDialog().isShowing());
		assertEquals("检测到新版本，现在是否要更新？", shadowOf((AlertDialog) ShadowAlertDialog
				.getLatestDialog()).getMessage());
		// 确定 downloads the file that the update file names, then opens it
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		// After the download, the next started activity is a view intent whose data path is the
		// saved file. Reading that file back as UTF-8 proves the served content was written to
		// disk.
		Intent apk = nextActivity();
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		assertEquals("安装包 1.0", new String(java.nio.file.Files.readAllBytes(
				new java.io.File(apk.getData().getPath()).toPath()), "UTF-8"));
		about.findViewById(R.id.rl_tos).performClick();
		// The terms screen is checked by its class name string, as no type for it is imported
		// here.
		assertEquals("com.veltafen.ui.TOSActivity", launch(nextActivity()).getComponentName().getClassName());
	}

	@Test
	public void helpShowsItsPage() {
		MainActivity main = loginToMain("zhangwei", "zw2024");
		main.findViewById(R.id.tv_main_slide_help).performClick();
		HelpActivity help = launch(nextActivity());
		// Help loads a page bundled in the app's assets into its WebView. Robolectric records the
		// last loaded URL without rendering it.
		assertEquals("file:///android_asset/Question&Answer/question&Answer.html",
				shadowOf((android.webkit.WebView) help.findViewById(R.id.wb)).getLastLoadedUrl());
	}
}
