/*
 * Gson type token for String[], holding a reference to the new-lead activity.
 */
package com.veltafen.ui.crm.lead;

import com.google.gson.reflect.TypeToken;

class LeadNewOptionsTypeToken extends TypeToken<String[]> {

  LeadNewOptionsTypeToken(LeadNewActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadNewActivity activity;
}
