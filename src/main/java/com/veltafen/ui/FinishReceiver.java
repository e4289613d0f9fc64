/*
 * Receives the "finish" broadcast sent by BroadcastFinishActivity.finishAll, unregisters itself
 * from the application context and finishes the activity that created it.
 */
package com.veltafen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishReceiver extends BroadcastReceiver {
	final BroadcastFinishActivity host;

	FinishReceiver(BroadcastFinishActivity broadcastFinishActivity) {
		this.host = broadcastFinishActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		host.getApplicationContext().unregisterReceiver(this);
		host.finish();
	}

}
