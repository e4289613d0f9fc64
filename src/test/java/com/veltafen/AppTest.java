/*
 * Each test starts the stub HTTP server and stores its url in env_info before any activity runs.
 * It then drives the app through Robolectric: launch builds activities from intents the app
 * started, and nextActivity and waitFor pump the main looper until background requests finish.
 * loginToMain, relogin and openTile chain these into the common paths. The server is stopped after
 * every test.
 */
package com.veltafen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.veltafen.model.ApplicationDragItem;
import com.veltafen.moa.R;
import com.veltafen.server.StubServer;
import com.veltafen.ui.ApplicationAllActivity;
import com.veltafen.ui.FlashActivity;
import com.veltafen.ui.LoginActivity;
import com.veltafen.ui.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the screen tests: the stub server in-process on a free loopback port, the app pointed
 * at it through its own server setting (env_info.serverUrl), and the way from the launcher in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected HttpServer server;
	protected Application app;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick the port, which is read back for the url below.
		server = StubServer.start(0);
		app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the setting is in place before the first activity reads
		// it.
		app.getSharedPreferences("env_info", Context.MODE_PRIVATE).edit()
				.putString("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/")
				.commit();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Runs the main looper until the condition holds (the app's requests run on threads). */
	protected static void waitFor(BooleanSupplier condition) {
		// 15 s deadline; a condition that never holds fails the test instead of hanging it.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Runs whatever the request threads posted back to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One more pass, so work posted alongside the result also runs before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity that the app starts, waited for. */
	protected Intent nextActivity() {
		// One-element array so the lambda can hand the intent out.
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each intent is seen once.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup runs create, start, postCreate and resume, and makes the activity visible.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Launcher → splash → login with the given user → the home screen. */
	protected MainActivity loginToMain(String user, String password) {
		launch(new Intent(app, FlashActivity.class));
		Intent login = nextActivity();
		assertNotNull(login);
		LoginActivity activity = launch(login);
		((EditText) activity.findViewById(R.id.et_login_company)).setText("veltafen");
		((EditText) activity.findViewById(R.id.et_login_user)).setText(user);
		((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		// Login succeeds only once the stub server answers, so this waits for the home intent.
		Intent main = nextActivity();
		return launch(main);
	}

	/** Logs out the way the app does (isfirst) and logs in as another user. */
	protected MainActivity relogin(String user, String password) {
		// Empties the queue so loginToMain's first nextActivity sees what the splash starts now.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// drop what the last screens started
		}
		app.getSharedPreferences("env_info", 0).edit().putBoolean("isfirst", true).commit();
		return loginToMain(user, password);
	}

	/** From the home screen: all applications, then the tile with this name; the screen it starts. */
	protected Intent openTile(MainActivity main, String name) {
		main.findViewById(R.id.iv_main_all_application).performClick();
		ApplicationAllActivity all = launch(nextActivity());
		ListView tiles = all.findViewById(R.id.sv_drag_list);
		// Tiles are matched by name; position i is passed as both position and id, with no row
		// view.
		for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
			if (((ApplicationDragItem) tiles.getAdapter().getItem(i)).getName().equals(name)) {
				tiles.performItemClick(null, i, i);
				return nextActivity();
			}
		}
		// A name with no tile fails the test.
		throw new AssertionError("no tile " + name);
	}
}
