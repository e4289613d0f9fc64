/*
 * Another Gson type token for Map<String, CrmMoreValueModel>, identical in shape to
 * CustomerNewMoreValueMapType and bound to a CustomerNewActivity.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CrmMoreValueModel;

import java.util.Map;

class CustomerNewMoreValueMapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, CrmMoreValueModel>> {
	final CustomerNewActivity activity;

	CustomerNewMoreValueMapTypeToken(CustomerNewActivity activity) {
		this.activity= activity;
	}
}
