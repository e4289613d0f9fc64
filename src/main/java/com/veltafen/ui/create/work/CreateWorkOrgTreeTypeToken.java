/*
 * Captures the generic type List<OrgTree> at runtime so Gson can deserialize a JSON array into
 * organisation tree nodes.
 */
package com.veltafen.ui.create.work;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class CreateWorkOrgTreeTypeToken extends com.google.gson.reflect.TypeToken<List<OrgTree>>{

	final CreateWorkActivity activity;
	CreateWorkOrgTreeTypeToken(CreateWorkActivity activity){
		this.activity = activity;
	}
}
