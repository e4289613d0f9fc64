package com.veltafen.ui.mail;

import com.veltafen.model.Customer;

import java.util.List;

class MailCreateCustomerListTypeToken extends com.a.a.c.a<List<Customer>> {
    final MailCreateActivity activity;

    MailCreateCustomerListTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
