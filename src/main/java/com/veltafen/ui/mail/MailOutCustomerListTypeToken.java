package com.veltafen.ui.mail;

import com.veltafen.model.Customer;

import java.util.List;

class MailOutCustomerListTypeToken extends com.google.gson.reflect.TypeToken<List<Customer>> {
	final MailOutActivity activity;

	MailOutCustomerListTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
