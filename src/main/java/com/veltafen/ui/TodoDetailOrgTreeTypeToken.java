/*
 * Subclassing fixes the generic type List<OrgTree> in the superclass signature, where Gson reads
 * it to deserialize a typed list.
 */
package com.veltafen.ui;

import com.veltafen.model.Contacts.OrgTree;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TodoDetailOrgTreeTypeToken extends TypeToken<List<OrgTree>> {
	final TodoDetailActivity activity;

	TodoDetailOrgTreeTypeToken(TodoDetailActivity activity) {
		this.activity = activity;
	}
}
