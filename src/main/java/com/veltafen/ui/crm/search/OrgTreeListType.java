/*
 * Gson type token that captures List<Contacts.OrgTree>, so a JSON array can be deserialized into
 * that generic list.
 */
package com.veltafen.ui.crm.search;

import com.veltafen.model.Contacts;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrgTreeListType extends TypeToken<List<Contacts.OrgTree>> {

    final CombineSearchActivity activity;

    OrgTreeListType(CombineSearchActivity combinesearchactivity) {
        activity = combinesearchactivity;
    }
}
