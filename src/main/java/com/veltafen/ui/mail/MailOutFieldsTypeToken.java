package com.veltafen.ui.mail;

import java.util.Map;

class MailOutFieldsTypeToken extends com.a.a.c.a<Map<String, Object>> {
	final MailOutActivity activity;

	MailOutFieldsTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
