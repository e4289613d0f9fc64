package com.veltafen.ui.mail;

import com.veltafen.model.Customer;

import java.util.List;

class MailCreateCustomerTypeToken extends com.google.gson.reflect.TypeToken<List<Customer>> {
    final MailCreateActivity activity;

    MailCreateCustomerTypeToken(MailCreateActivity activity) {
        this.activity = activity;
    }
}
