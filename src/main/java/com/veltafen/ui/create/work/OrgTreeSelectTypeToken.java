/*
 * Captures List<OrgTree> as a runtime type so Gson can build typed organisation nodes from a JSON
 * array.
 */
package com.veltafen.ui.create.work;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class OrgTreeSelectTypeToken extends com.google.gson.reflect.TypeToken<List<OrgTree>>{

	final CreateWorkActivity activity;
	OrgTreeSelectTypeToken(CreateWorkActivity activity){
		this.activity = activity;
	}
}
