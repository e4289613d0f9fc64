/*
 * Gson type token capturing List<FormValue> for use inside OrderBaseActivity, which it holds.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class OrderBaseFormValueListType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

	final OrderBaseActivity activity;

	OrderBaseFormValueListType(OrderBaseActivity activity) {
		this.activity = activity;
	}
}
