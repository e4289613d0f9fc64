/*
 * On the first broadcast it receives, clears the owner's showMessages flag and then unregisters
 * itself from the delivering context, so each registration acts once.
 */
package com.veltafen.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    final HttpConnector owner;

    public NetworkReceiver(HttpConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.showMessages = false;
        context.unregisterReceiver(this);
    }
}
