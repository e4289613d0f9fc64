/*
 * Calls the owner's sendLoginRequest, and if it throws, tries exactly once more; when both
 * attempts throw, empty message 3 goes to responseHandler.
 */
package com.veltafen.net;

import android.util.Log;

class ConnectRetryTask implements Runnable {
    final HttpConnector owner;

    ConnectRetryTask(HttpConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.sendLoginRequest();
        } catch (Exception e) {
            Log.e("HttpClientConnector", "request" + e.toString());
            try {
                // Sleeping blocks the thread running this task for two seconds.
                Thread.sleep(2000);
                this.owner.sendLoginRequest();
            } catch (Exception e1) {
                Log.e("HttpClientConnector", "request" + e.toString());
                this.owner.responseHandler.sendEmptyMessage(3);
            }
        }
    }
}
