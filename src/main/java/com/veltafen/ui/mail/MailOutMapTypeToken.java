package com.veltafen.ui.mail;

import java.util.Map;

class MailOutMapTypeToken extends com.a.a.c.a<Map<String, Object>> {
	final MailOutActivity activity;

	MailOutMapTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
