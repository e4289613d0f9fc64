/*
 * Gson type token for String[], holding a reference to the lead list activity.
 */
package com.veltafen.ui.crm.lead;

import com.google.gson.reflect.TypeToken;

class LeadListStringArrayTypeToken extends TypeToken<String[]> {

  LeadListStringArrayTypeToken(LeadListActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadListActivity activity;
}
