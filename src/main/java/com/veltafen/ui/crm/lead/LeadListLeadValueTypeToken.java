/*
 * Gson type token for CrmLeadValue, holding a reference to the lead list activity.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.model.CrmLeadValue;
import com.google.gson.reflect.TypeToken;

class LeadListLeadValueTypeToken extends TypeToken<CrmLeadValue> {

  LeadListLeadValueTypeToken(LeadListActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadListActivity activity;
}
