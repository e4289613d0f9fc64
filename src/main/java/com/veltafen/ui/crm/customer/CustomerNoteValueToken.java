/*
 * Gson type token that fixes the target type to CrmCustomerValue; the stored activity is not read
 * inside this class.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CrmCustomerValue;
import com.google.gson.reflect.TypeToken;

class CustomerNoteValueToken extends TypeToken<CrmCustomerValue> {
    final CustomerNoteActivity activity;
    
    CustomerNoteValueToken(CustomerNoteActivity activity) {
        super();
        this.activity = activity;
    }
}
