/*
 * Gson type token capturing List<FormValue> for use inside OrderOtherActivity, which it holds.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class OrderOtherFormValueListType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

	final OrderOtherActivity activity;

	OrderOtherFormValueListType(OrderOtherActivity activity) {
		this.activity = activity;
	}
}
