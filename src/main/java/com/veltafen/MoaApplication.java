package com.veltafen;

import android.app.Application;
import android.content.Intent;

import com.veltafen.config.EnvConfig;
import com.veltafen.service.PushService;

public class MoaApplication extends Application {
	@Override
	public void onCreate() {
        // Starts PushService on every process start, before super.onCreate runs.
        Intent i = new Intent(this, PushService.class);
        startService(i);
		super.onCreate();
		// Points the update file at the saved server before any screen reads it.
		EnvConfig.getInstance().setServerUrl(getSharedPreferences("env_info", MODE_PRIVATE).getString("serverUrl", ""));
	}

}
