package com.veltafen.ui.mail;

import com.veltafen.model.Customer;

import java.util.List;

class MailOutReceiverListTypeToken extends com.google.gson.reflect.TypeToken<List<Customer>> {
	final MailOutActivity activity;

	MailOutReceiverListTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
