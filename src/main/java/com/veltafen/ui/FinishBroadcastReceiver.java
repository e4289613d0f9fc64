/*
 * Receives the "finish" broadcast that BaseFinishActivity.finishAll sends and closes the activity
 * it was built for.
 */
package com.veltafen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishBroadcastReceiver extends BroadcastReceiver {
    final BaseFinishActivity activity;

    FinishBroadcastReceiver(BaseFinishActivity a1) {
        activity = a1;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver unregisters itself first. This is why BaseFinishActivity.onDestroy catches
        // the IllegalArgumentException from a second unregister.
        activity.getApplicationContext().unregisterReceiver(this);
        activity.finish();
    }
}
