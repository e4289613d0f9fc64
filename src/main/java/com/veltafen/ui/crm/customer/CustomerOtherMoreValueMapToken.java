/*
 * Gson type token for a map from string keys to CrmMoreValueModel, so that both key and value
 * types survive erasure during parsing; the stored activity is not used here.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CustomerOtherMoreValueMapToken extends TypeToken<Map<String, CrmMoreValueModel>> {
    final CustomerOtherActivity activity;
    
    CustomerOtherMoreValueMapToken(CustomerOtherActivity activity) {
        super();
        this.activity = activity;
    }
}
