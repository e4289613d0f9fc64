/*
 * Subclassing Gson's TypeToken keeps the full Map<String, CrmMoreValueModel> type for the
 * read-mode extra values.
 */
package com.veltafen.form;

import com.veltafen.model.CrmMoreValueModel;

import java.util.Map;

class MoreValueMapType extends com.google.gson.reflect.TypeToken<Map<String, CrmMoreValueModel>> {
    final LeadShowAdapter adapter;

    MoreValueMapType(LeadShowAdapter leadShowAdapter) {
        this.adapter = leadShowAdapter;
    }
}
