/*
 * Gson type token that captures List<Form>, a generic type that a plain class literal cannot carry
 * because of erasure; the activity field is only stored.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CRM.Form;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CustomerOtherFormListToken extends TypeToken<List<Form>> {
    final CustomerOtherActivity activity;
    
    CustomerOtherFormListToken(CustomerOtherActivity activity) {
        super();
        this.activity = activity;
    }
}
