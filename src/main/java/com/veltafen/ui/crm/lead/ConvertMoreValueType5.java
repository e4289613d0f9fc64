/*
 * Gson type token for Map<String, CrmMoreValueModel>, letting Gson deserialize JSON into that
 * generic map type at runtime.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class ConvertMoreValueType5 extends TypeToken<Map<String, CrmMoreValueModel>> {
	final LeadConvertActivity activity;

	ConvertMoreValueType5(LeadConvertActivity activity) {
		this.activity = activity;
	}
}
