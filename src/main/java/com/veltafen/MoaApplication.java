package com.veltafen;

import android.app.Application;
import android.content.Intent;

import com.veltafen.config.EnvConfig;
import com.veltafen.service.PushService;

public class MoaApplication extends Application {
	@Override
	public void onCreate() {
        // Starts PushService on process start when the platform allows it, before super.onCreate runs.
        Intent i = new Intent(this, PushService.class);
        try {
            startService(i);
        } catch (IllegalStateException e) {
            // Background start not allowed; the process keeps running without it.
        }
		super.onCreate();
		// Points the update file at the saved server before any screen reads it.
		EnvConfig.getInstance().setServerUrl(getSharedPreferences("env_info", MODE_PRIVATE).getString("serverUrl", ""));
	}

}
