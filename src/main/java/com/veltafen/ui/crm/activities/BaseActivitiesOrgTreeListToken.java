/*
 * Gson TypeToken subclass whose getType() yields List<Contacts.OrgTree>, so Gson can turn a JSON
 * array into a list of Contacts.OrgTree objects.
 */
package com.veltafen.ui.crm.activities;

import com.veltafen.model.Contacts;

import java.util.List;

class BaseActivitiesOrgTreeListToken extends com.google.gson.reflect.TypeToken<List<Contacts.OrgTree>>{
    final ActivitiesBaseActivity activity;

    BaseActivitiesOrgTreeListToken(ActivitiesBaseActivity activity){
        super();
        this.activity = activity;
    }
}
