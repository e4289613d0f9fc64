package com.veltafen.ui.mail;

import com.veltafen.model.Customer;

import java.util.List;

class MailOutCopyListTypeToken extends com.google.gson.reflect.TypeToken<List<Customer>> {
	final MailOutActivity activity;

	MailOutCopyListTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
