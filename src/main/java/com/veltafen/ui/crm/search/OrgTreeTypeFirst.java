/*
 * Captures the generic type List<Contacts.OrgTree> for Gson parsing, and keeps the creating
 * AdvancedSearchActivity in a final field.
 */
package com.veltafen.ui.crm.search;

import com.veltafen.model.Contacts;

import java.util.List;

class OrgTreeTypeFirst extends com.google.gson.reflect.TypeToken<List<Contacts.OrgTree>> {

	OrgTreeTypeFirst(AdvancedSearchActivity activity){
		super();
		this.activity = activity;
	}

	final AdvancedSearchActivity activity;
}
