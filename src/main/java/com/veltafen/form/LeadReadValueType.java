/*
 * Gson type token for CrmLeadValue, used to serialize the lead for the read-mode basic-info
 * screen.
 */
package com.veltafen.form;

import com.veltafen.model.CrmLeadValue;

class LeadReadValueType extends com.google.gson.reflect.TypeToken<CrmLeadValue> {
    final LeadShowAdapter adapter;

    LeadReadValueType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
