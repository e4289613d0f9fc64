/*
 * Gson type token that keeps the generic type Map<String, CrmMoreValueModel> at runtime, holding a
 * CustomerInfoActivity reference.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CrmMoreValueModel;

import java.util.Map;

class CustomerInfoMoreValueMapType extends com.google.gson.reflect.TypeToken<Map<String, CrmMoreValueModel>> {
	final CustomerInfoActivity activity;

	CustomerInfoMoreValueMapType(CustomerInfoActivity activity) {
		this.activity= activity;
	}
}
