/*
 * Drives start-up through real activities: signing in and checking what lands in the env_info
 * preferences, saving the server address, and the login form's checks. Each test starts screens
 * one after another from the intent the previous screen started, using the launch, nextActivity,
 * waitFor and lastToast helpers inherited from AppTest.
 */
package com.veltafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.veltafen.moa.R;
import com.veltafen.ui.FlashActivity;
import com.veltafen.ui.LoginActivity;
import com.veltafen.ui.MainActivity;
import com.veltafen.ui.set.ServiceUrlActivity;

import org.junit.Test;

/** The launcher, the server address, log in. */
public class StartTest extends AppTest {

	@Test
	public void firstRunLogsInAndOpensTheHomeScreen() {
		MainActivity main = loginToMain("zhangwei", "zw2024");
		SharedPreferences env = app.getSharedPreferences("env_info", 0);
		// The name is stored asynchronously after sign-in, so the test polls for it and runs the
		// other checks only once it is there.
		waitFor(() -> "张伟".equals(env.getString("name", "")));
		assertFalse(env.getBoolean("isfirst", true));
		assertEquals("zhangwei@veltafen.example", env.getString("email", ""));
		// A successful sign-in must not leave the password in preferences.
		assertFalse(env.contains("password"));
		// A later start goes straight to the home screen.
		launch(new Intent(app, FlashActivity.class));
		// With isfirst now false, the next screen the launcher starts is expected to be the home
		// screen rather than the login screen.
		assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
	}

	@Test
	public void serverAddressIsSavedWithTheServersCompanyAndPlatform() {
		// Read first so the settings screen can be checked to prefill the stored address
		// unchanged.
		String url = app.getSharedPreferences("env_info", 0).getString("serverUrl", "");
		launch(new Intent(app, FlashActivity.class));
		LoginActivity login = launch(nextActivity());
		login.findViewById(R.id.tv_url).performClick();
		ServiceUrlActivity set = launch(nextActivity());
		assertEquals(url, ((EditText) set.findViewById(R.id.et_url)).getText().toString());
		set.findViewById(R.id.btn_save).performClick();
		// The checks below run only once the settings screen is finishing, the point the test
		// treats the save as done.
		waitFor(set::isFinishing);
		assertEquals("保存成功！", lastToast());
		SharedPreferences env = app.getSharedPreferences("env_info", 0);
		// Company and platform come from the server's answer, not from anything typed on the
		// screen.
		assertEquals("veltafen", env.getString("company", ""));
		assertEquals("A8", env.getString("platform", ""));
		// The company is known now: the login screen hides its field.
		LoginActivity again = launch(new Intent(app, LoginActivity.class));
		assertEquals(View.GONE, again.findViewById(R.id.et_login_company).getVisibility());
	}

	@Test
	public void loginRefusesEmptyFieldsAndAWrongPassword() {
		launch(new Intent(app, FlashActivity.class));
		LoginActivity login = launch(nextActivity());
		EditText company = login.findViewById(R.id.et_login_company);
		EditText user = login.findViewById(R.id.et_login_user);
		EditText password = login.findViewById(R.id.et_login_password);
		View button = login.findViewById(R.id.btn_login);
		// The empty fields are tried in order (company, user, password), with the earlier ones
		// filled each time, so each toast belongs to exactly one check.
		company.setText("");
		button.performClick();
		assertEquals("企业账号不能为空!", lastToast());
		company.setText("veltafen");
		user.setText("");
		button.performClick();
		assertEquals("用户名不能为空!", lastToast());
		user.setText("zhangwei");
		password.setText("");
		button.performClick();
		assertEquals("密码不能为空!", lastToast());
		password.setText("wrong");
		button.performClick();
		// This answer needs a server round trip, so it is polled for, unlike the empty-field
		// toasts, which are read at once.
		waitFor(() -> "企业账号、用户名或密码错误".equals(lastToast()));
		// A refused login clears the password field and leaves isfirst unset, so the next start
		// still shows the login screen.
		assertEquals("", password.getText().toString());
		assertTrue(app.getSharedPreferences("env_info", 0).getBoolean("isfirst", true));
	}
}
