/*
 * Gson type token for CrmLeadValue, holding a reference to the lead note activity.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.model.CrmLeadValue;
import com.google.gson.reflect.TypeToken;

class LeadNoteValueTypeToken extends TypeToken<CrmLeadValue> {

  LeadNoteValueTypeToken(LeadNoteActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadNoteActivity activity;
}
