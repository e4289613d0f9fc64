/*
 * Turns the codes posted to loginHandler by the form and fallback paths into callback results and
 * toasts on the connector's Looper thread. Every message first calls onError on each non-null hook
 * and clears the hooks. Code 1 checks the reply for a server error message, while codes 3 and 4
 * report "0" to the callback and show a timeout or no-network toast.
 */
package com.veltafen.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.ui.ActivityFinisher;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

class LoginResultHandler extends Handler {
	final HttpConnector connector;

	LoginResultHandler(HttpConnector http) {
		this.connector = http;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.connector.hooks != null) {
			for (int i = 0; i < this.connector.hooks.length; i++) {
				if (this.connector.hooks[i] != null) {
					this.connector.hooks[i].onError();
				}
			}
			this.connector.hooks = null;
		}
		switch (msg.what) {
		case 1:
			XmlPullTool xml = new XmlPullTool();
			try {
				String retMsg = xml
						.readExceptionMessage(this.connector.responseText);
				if (TextUtils.isEmpty(retMsg)) {
					this.connector.resultCallback
							.onResult(this.connector.responseText);
				} else {
					Toast.makeText(this.connector.context, retMsg, Toast.LENGTH_SHORT).show();
					// A non-empty error ends the session: the context must implement
					// ActivityFinisher, all activities are finished, isfirst is saved as true and
					// LoginActivity starts; any exception here is only logged.
					Intent intent = new Intent(
							this.connector.context,
							LoginActivity.class);
					((ActivityFinisher) this.connector.context).finishAll();
					SharedPreferences prefs = this.connector.context
							.getSharedPreferences("env_info", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("isfirst", true);
					editor.commit();
					this.connector.context.startActivity(intent);
				}
			} catch (Exception e) {
				Log.e("HttpClientConnector", "myHandler" + e.toString());
			}
			break;
		case 3:
			this.connector.resultCallback.onResult("0");
			Toast.makeText(this.connector.context, "网络连接超时", Toast.LENGTH_LONG).show();
			break;
		case 4:
			this.connector.resultCallback.onResult("0");
			Toast.makeText(this.connector.context, "无网络连接", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
