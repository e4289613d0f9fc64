package com.veltafen.ui.mail;

import com.veltafen.model.Customer;

import java.util.List;

class MailOutCustomerListTypeToken extends com.a.a.c.a<List<Customer>> {
	final MailOutActivity activity;

	MailOutCustomerListTypeToken(MailOutActivity activity) {
		this.activity = activity;
	}
}
