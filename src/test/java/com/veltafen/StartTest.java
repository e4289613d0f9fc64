package com.veltafen;

import static org.junit.Assert.assertEquals;

import com.veltafen.ui.MainActivity;

import org.junit.Test;

/** Issue 7: the launcher, log in, the home screen. */
public class StartTest extends AppTest {

	@Test
	public void firstRunLogsInAndOpensTheHomeScreen() {
		MainActivity main = loginToMain("zhangwei", "zw2024");
		assertEquals("张伟", app.getSharedPreferences("env_info", 0).getString("name", ""));
	}
}
