/*
 * Gson type token for a List of OrgTree, letting Gson keep the generic element type when parsing
 * JSON.
 */
package com.veltafen.ui.create.work;

import com.veltafen.model.Contacts.OrgTree;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class OrgTreeListTypeToken extends TypeToken<List<OrgTree>> {
	final SelectStepsActivity activity;

	OrgTreeListTypeToken(SelectStepsActivity activity) {
		this.activity = activity;
	}
}
