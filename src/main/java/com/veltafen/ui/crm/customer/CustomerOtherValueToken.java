/*
 * Gson type token targeting CrmCustomerValue for the "other" activity; the stored activity field
 * is not used inside this class.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CrmCustomerValue;
import com.google.gson.reflect.TypeToken;

class CustomerOtherValueToken extends TypeToken<CrmCustomerValue> {
    final CustomerOtherActivity activity;
    
    CustomerOtherValueToken(CustomerOtherActivity activity) {
        super();
        this.activity = activity;
    }
}
