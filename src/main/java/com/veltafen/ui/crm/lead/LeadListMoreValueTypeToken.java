/*
 * Gson type token capturing Map<String, CrmMoreValueModel>, so parsed maps keep String keys and
 * CrmMoreValueModel values.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LeadListMoreValueTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {

  LeadListMoreValueTypeToken(LeadListActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadListActivity activity;
}
