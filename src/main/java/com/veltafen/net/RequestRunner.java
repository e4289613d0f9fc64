/*
 * Sends the connector's login request, retrying once after a two-second pause if it throws, and
 * posts empty message 3 to its response handler when both attempts fail.
 */
package com.veltafen.net;

import android.util.Log;

class RequestRunner implements Runnable {
	final HttpConnector connector;

	RequestRunner(HttpConnector http) {
		this.connector = http;
	}

	public void run() {
		try {
			this.connector.sendLoginRequest();
		} catch (Exception e1) {
			Log.e("HttpClientConnector", "request" + e1.toString());
			try {
				Thread.sleep(2000L);
				this.connector.sendLoginRequest();
			} catch (Exception e2) {
				Log.e("HttpClientConnector", "request" + e1.toString());
				// Failure is reported only through this message, never as a thrown exception.
				this.connector.responseHandler.sendEmptyMessage(3);
			}
		}
	}
}
