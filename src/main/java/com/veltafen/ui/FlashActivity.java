/*
 * Shows the splash layout, then hands the choice of the next screen to a SplashRunnable on a new
 * background thread.
 */
package com.veltafen.ui;

import android.app.Activity;
import android.os.Bundle;

import com.veltafen.moa.R;

/**
 * 启动页：显示欢迎画面，由SplashRunnable决定进入登录页还是主页面
 */
public class FlashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flash);
		new Thread(new SplashRunnable(this)).start();
	}

}
