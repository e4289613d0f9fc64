/*
 * Initializes the Getui push client once, when the service is created.
 */
package com.veltafen.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.PushManager;

/**
 * Started by MoaApplication on every process start: brings up the Getui push client, whose
 * messages reach PushDemoReceiver.
 */
public class PushService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		// Passes the application context rather than the service itself.
		PushManager.getInstance().initialize(getApplicationContext());
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients get no binder, so the service is only useful when started.
		return null;
	}

}
