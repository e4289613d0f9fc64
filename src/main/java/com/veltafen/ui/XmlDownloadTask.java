/*
 * Background task that fetches the update description from the configured update URL and parses it
 * into version info. It passes that to the main thread as message 291, which MainHandler routes to
 * checkVersion. Any failure is only logged, and no message is sent.
 */
package com.veltafen.ui;

import android.os.Message;
import android.util.Log;

import com.veltafen.config.AppConfig;
import com.veltafen.xml.XmlPullTool;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class XmlDownloadTask implements Runnable {
	final MainActivity activity;

	XmlDownloadTask(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		try {
			URL aURL = new URL(AppConfig.APP_UPDATE_URL);
			// 连接
			URLConnection conn = aURL.openConnection();
			// Identity encoding asks the server not to compress the body, so the reported length
			// matches the bytes read.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.connect();
			InputStream is = conn.getInputStream();
			int length = conn.getContentLength();
			// The buffer takes the reported length, or 1024 bytes when the length is unknown (-1)
			// or zero; the loop keeps reading until the stream ends.
			byte[] buffer = new byte[length > 0 ? length : 1024];
			int len = 0;
			StringBuilder builder = new StringBuilder();
			while ((len = is.read(buffer)) > 0) {
				builder.append(new String(buffer, 0, len));
			}
			XmlPullTool pullTool = new XmlPullTool();
			Message msg = new Message();
			msg.what = 291;
			msg.obj = pullTool.readVersionInfo(builder.toString());
			activity.handler.sendMessage(msg);
			Log.i("mRunnable", builder.toString());
		} catch (Exception e) {
			Log.i("XmlPullTool", "mRunnable:" + e.toString());
		}
	}
}
