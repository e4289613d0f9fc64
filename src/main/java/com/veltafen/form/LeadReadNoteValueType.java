/*
 * Gson type token for CrmLeadValue, used to serialize the lead passed to the read-mode note
 * screen.
 */
package com.veltafen.form;

import com.veltafen.model.CrmLeadValue;

class LeadReadNoteValueType extends com.google.gson.reflect.TypeToken<CrmLeadValue> {
    final LeadShowAdapter adapter;

    LeadReadNoteValueType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
