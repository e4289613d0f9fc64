package com.veltafen.ui.mail;

import java.util.Map;

class MailOutMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
	final MailOutActivity activity;

	MailOutMapTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
