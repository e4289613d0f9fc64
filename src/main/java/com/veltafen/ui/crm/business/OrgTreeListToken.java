package com.veltafen.ui.crm.business;

import com.veltafen.model.Contacts.OrgTree;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<OrgTree> element type available to Gson.
 */
class OrgTreeListToken extends TypeToken<List<OrgTree>> {
    final BusinessBaseActivity activity;

    OrgTreeListToken(BusinessBaseActivity activity) {
        this.activity = activity;
    }
}
