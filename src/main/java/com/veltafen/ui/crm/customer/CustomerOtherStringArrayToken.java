/*
 * Gson type token that captures String[] as the target type; the activity reference is kept but
 * not read here.
 */
package com.veltafen.ui.crm.customer;

import com.google.gson.reflect.TypeToken;

class CustomerOtherStringArrayToken extends TypeToken<String[]> {
    final CustomerOtherActivity activity;
    
    CustomerOtherStringArrayToken(CustomerOtherActivity activity) {
        super();
        this.activity = activity;
    }
}
