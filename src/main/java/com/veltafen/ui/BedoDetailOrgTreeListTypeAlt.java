/*
 * Gson TypeToken subclass that captures the generic type List<Contacts.OrgTree>, so a JSON array
 * can be deserialized into that list.
 */
package com.veltafen.ui;

import com.veltafen.model.Contacts;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 部门人员信息树
 */
class BedoDetailOrgTreeListTypeAlt extends TypeToken<List<Contacts.OrgTree>> {

    final BedoDetailActivity activity;

    BedoDetailOrgTreeListTypeAlt(final BedoDetailActivity activity) {
        this.activity = activity;
    }
}
