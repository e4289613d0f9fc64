/*
 * Gson type token capturing List<FormValue> so OrderOtherActivity can deserialize form values.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class OrderOtherFormValueType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

	final OrderOtherActivity activity;

	OrderOtherFormValueType(OrderOtherActivity activity) {
		this.activity = activity;
	}
}
