/*
 * Calls the owner's fetchServerResources, and if it throws, tries exactly once more; when both
 * attempts throw, empty message 3 goes to loginHandler rather than responseHandler.
 */
package com.veltafen.net;

import android.util.Log;

class ReceiveRetryTask implements Runnable {
    final HttpConnector owner;

    ReceiveRetryTask(HttpConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.fetchServerResources();
        } catch (Exception e) {
            Log.e("HttpClientConnector", "request" + e.toString());
            try {
                // The two-second sleep blocks the thread running this task.
                Thread.sleep(2000);
                this.owner.fetchServerResources();
            } catch (Exception e1) {
                Log.e("HttpClientConnector", "request" + e.toString());
                this.owner.loginHandler.sendEmptyMessage(3);
            }
        }
    }
}
