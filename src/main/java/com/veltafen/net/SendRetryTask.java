/*
 * Calls the owner's sendFormPost, and if it throws, tries exactly once more; when both attempts
 * throw, empty message 3 goes to responseHandler.
 */
package com.veltafen.net;

import android.util.Log;

class SendRetryTask implements Runnable {
    final HttpConnector owner;

    SendRetryTask(HttpConnector owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            this.owner.sendFormPost();
        } catch (Exception e) {
            Log.e("HttpClientConnector", "request" + e.toString());
            try {
                // The two-second sleep blocks the thread running this task.
                Thread.sleep(2000);
                this.owner.sendFormPost();
            } catch (Exception e1) {
                Log.e("HttpClientConnector", "request" + e.toString());
                this.owner.responseHandler.sendEmptyMessage(3);
            }
        }
    }
}
