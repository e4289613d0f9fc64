package com.veltafen.ui;

import com.veltafen.model.Contacts.OrgTree;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The anonymous-style subclass keeps the generic List<OrgTree> type for gson deserialization.
 */
class TodoDetailOrgTreeTypeToken2 extends TypeToken<List<OrgTree>> {
	final TodoDetailActivity activity;

	TodoDetailOrgTreeTypeToken2(TodoDetailActivity activity) {
		this.activity = activity;
	}
}
