/*
 * Gson type token capturing Map<String, CrmMoreValueModel>, so a parsed JSON object keeps String
 * keys and CrmMoreValueModel values.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LeadConvertSelectMoreValueTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {

  LeadConvertSelectMoreValueTypeToken(LeadConvertSelectActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadConvertSelectActivity activity;
}
