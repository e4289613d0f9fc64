/*
 * Captures List<Contacts.OrgTree> as a runtime type, so Gson can deserialize organization-tree
 * lists for QuotationOtherActivity.
 */
package com.veltafen.ui.crm.quotation;

import com.veltafen.model.Contacts;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrgTreeListType extends TypeToken<List<Contacts.OrgTree>> {
    final QuotationOtherActivity activity;

    OrgTreeListType(QuotationOtherActivity activity) {
        this.activity = activity;
    }
}
