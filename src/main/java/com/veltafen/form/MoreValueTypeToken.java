/*
 * Captures the generic type Map<String, CrmMoreValueModel> for Gson, which a plain class literal
 * would lose to erasure.
 */
package com.veltafen.form;

import com.veltafen.model.CrmMoreValueModel;

import java.util.Map;

class MoreValueTypeToken extends com.google.gson.reflect.TypeToken<Map<String, CrmMoreValueModel>> {
    final LeadConvertClickListener2 owner;

    MoreValueTypeToken(LeadConvertClickListener2 owner) {
        this.owner = owner;
    }
}
