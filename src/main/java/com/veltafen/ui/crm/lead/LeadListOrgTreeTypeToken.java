package com.veltafen.ui.crm.lead;

import com.veltafen.model.Contacts;
import com.veltafen.model.Contacts.OrgTree;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<Contacts.OrgTree> so Gson keeps the element type when parsing.
 */
class LeadListOrgTreeTypeToken extends TypeToken<List<Contacts.OrgTree>> {

  LeadListOrgTreeTypeToken(LeadListActivity activity) {
    super();
    this.activity = activity;
  }

  final LeadListActivity activity;
}
