/*
 * Gson TypeToken subclass that captures List of OrgTree, so Gson keeps the list's element type
 * when reading JSON.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.model.Contacts.OrgTree;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class InfoOrgTreeListTypeToken extends TypeToken<List<OrgTree>> {
    final ContactManInfoActivity activity;

    InfoOrgTreeListTypeToken(ContactManInfoActivity activity) {
		this.activity = activity;
	}
}
