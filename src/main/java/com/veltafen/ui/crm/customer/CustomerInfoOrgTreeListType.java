/*
 * Gson type token capturing List<OrgTree> so the element type survives erasure; holds its
 * CustomerInfoActivity.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class CustomerInfoOrgTreeListType extends com.google.gson.reflect.TypeToken<List<OrgTree>> {
	final CustomerInfoActivity activity;

	CustomerInfoOrgTreeListType(CustomerInfoActivity activity) {
		this.activity= activity;
	}
}
