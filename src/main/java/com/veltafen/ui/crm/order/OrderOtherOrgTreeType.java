/*
 * Gson type token capturing List<OrgTree> so OrderOtherActivity can deserialize organisation
 * trees.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class OrderOtherOrgTreeType extends com.google.gson.reflect.TypeToken<List<OrgTree>> {

	final OrderOtherActivity activity;

	OrderOtherOrgTreeType(OrderOtherActivity activity) {
		this.activity = activity;
	}
}
