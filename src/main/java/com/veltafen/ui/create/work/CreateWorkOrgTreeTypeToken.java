package com.veltafen.ui.create.work;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

/**
 * Fixes List<OrgTree> as its superclass type argument; the activity field is not read here.
 */
class CreateWorkOrgTreeTypeToken extends com.a.a.c.a<List<OrgTree>>{

	final CreateWorkActivity activity;
	CreateWorkOrgTreeTypeToken(CreateWorkActivity activity){
		this.activity = activity;
	}
}
