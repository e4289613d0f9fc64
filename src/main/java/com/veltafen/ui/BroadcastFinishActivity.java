/*
 * Base activity that lets one screen close every open subclass at once. Each instance registers a
 * FinishReceiver for the "finish" action on the application context when created, and finishAll
 * broadcasts that action before finishing itself. A receiver removes itself when the broadcast
 * arrives, so onDestroy tolerates one that is already gone.
 */
package com.veltafen.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public abstract class BroadcastFinishActivity extends android.support.v4.app.FragmentActivity implements
		ActivityFinisher {
	private BroadcastReceiver finishReceiver = new FinishReceiver(this);

	@Override
	public void finishAll() {
		Intent intent = new Intent();
		intent.setAction("finish");
		sendBroadcast(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("finish");
		getApplicationContext().registerReceiver(finishReceiver, intentFilter);

	}

	@Override
	protected void onDestroy() {
		try {
			getApplicationContext().unregisterReceiver(finishReceiver);
		} catch (IllegalArgumentException e) {
			// already removed by the receiver itself
		}
		super.onDestroy();
	}

}
