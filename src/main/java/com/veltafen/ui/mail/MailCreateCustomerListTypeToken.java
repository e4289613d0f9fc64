package com.veltafen.ui.mail;

import com.veltafen.model.Customer;

import java.util.List;

class MailCreateCustomerListTypeToken extends com.google.gson.reflect.TypeToken<List<Customer>> {
    final MailCreateActivity activity;

    MailCreateCustomerListTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
