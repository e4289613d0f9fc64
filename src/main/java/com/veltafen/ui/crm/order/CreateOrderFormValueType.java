/*
 * Gson type token capturing List<FormValue> so JSON can be read into that list inside
 * CreateOrderActivity.
 */
package com.veltafen.ui.crm.order;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class CreateOrderFormValueType extends com.google.gson.reflect.TypeToken<List<FormValue>> {

	final CreateOrderActivity activity;

	CreateOrderFormValueType(CreateOrderActivity activity) {
		this.activity = activity;
	}
}
