/*
 * Gson type token that captures List<FormValue> so the other-section JSON decodes into a typed
 * list.
 */
package com.veltafen.ui.crm.business;

import com.veltafen.model.CRM.FormValue;

import java.util.List;

class OtherValuesType extends com.google.gson.reflect.TypeToken<List<FormValue>> {
	final CreateBusinessActivity activity;

	OtherValuesType(CreateBusinessActivity activity) {
		this.activity = activity;
	}
}
