/*
 * Gson type token capturing Map<String, CrmMoreValueModel> so the generic key and value types
 * reach the parser intact; its activity field is only kept, never read.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CustomerOtherMoreValueMapTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {
    final CustomerOtherActivity activity;
    
    CustomerOtherMoreValueMapTypeToken(CustomerOtherActivity activity) {
        super();
        this.activity = activity;
    }
}
