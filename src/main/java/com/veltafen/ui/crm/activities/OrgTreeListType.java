/*
 * Captures List<Contacts.OrgTree> for Gson, used to read the "list" result extra in
 * ActivitiesOtherActivity.
 */
package com.veltafen.ui.crm.activities;

import com.google.gson.reflect.TypeToken;
import com.veltafen.model.Contacts;

import java.util.List;

class OrgTreeListType extends TypeToken<List<Contacts.OrgTree>> {
    final ActivitiesOtherActivity owner;

    OrgTreeListType(ActivitiesOtherActivity owner) {
        this.owner = owner;
    }

}
