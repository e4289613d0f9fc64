/*
 * Gson type token capturing List<OrgTree> so OrderBaseActivity can deserialize organisation trees.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.Contacts.OrgTree;

import java.util.List;

class OrderBaseOrgTreeType extends com.google.gson.reflect.TypeToken<List<OrgTree>> {

	final OrderBaseActivity activity;

	OrderBaseOrgTreeType(OrderBaseActivity activity) {
		this.activity = activity;
	}
}
