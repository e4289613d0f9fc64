package com.veltafen.ui.crm.lead;

import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<CRM.Form> so Gson keeps the element type when parsing.
 */
class LeadOtherFormTypeToken extends TypeToken<List<CRM.Form>> {

  LeadOtherFormTypeToken(LeadOtherActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadOtherActivity activity;
}
