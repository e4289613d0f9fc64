/*
 * Handles the server's reply to a login request by parsing it into a form state. When the state's
 * maximum length is 3, every dialog text in it is shown as a centered toast and the password field
 * is cleared. Any other state saves the environment configuration, sets isfirst to false, clears
 * the stored contacts and refreshes server resources. On the A8 platform it also loads the agent
 * service.
 */
package com.veltafen.ui;

import android.content.SharedPreferences;
import android.util.Log;

import com.veltafen.config.EnvConfig;
import com.veltafen.config.FormState;
import com.veltafen.contacts.ContactsDao;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class LoginResponseCallback implements StringCallback {
	final LoginActivity activity;

	LoginResponseCallback(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public void onResult(final String response) {
		Log.i("test", "登录返回报文:" + response);
		PageParser parser = new PageParserImpl();
		// A null or empty reply does nothing and leaves the login screen as it was.
		if ((response == null) || response.equals("")) {
			return;
		}
		FormState state;
		try {
			state = parser.parsePage(response);
			if (state.getMaxLength() == 3) {
				List<Component> items = state.getItems();
				for (Component item : items) {
					if (item instanceof DialogDef) {
						DialogDef def = (DialogDef) item;
						ToastUtils.showCenterToast(activity, def.getText());
					}
				}
				activity.passwordField.setText("");
			} else {
				EnvConfig.getInstance().save(activity);
				SharedPreferences.Editor print = activity.envPrefs.edit();
				print.putBoolean("isfirst", false);
				print.commit();

				activity.settings = new ContactsDao(activity);
				activity.settings.clearContacts();
				activity.updateServerResources();
				// The platform defaults to A8 when none is stored, so the agent service loads
				// unless another platform was saved.
				activity.codeTag = activity.envPrefs.getString("platform", "A8");
				if ("A8".equals(activity.codeTag)) {
					activity.loadAgentService();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
