package com.veltafen.ui.mail;

import java.util.Map;

class MailOutFieldsTypeToken extends com.google.gson.reflect.TypeToken<Map<String, Object>> {
	final MailOutActivity activity;

	MailOutFieldsTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
