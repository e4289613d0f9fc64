/*
 * Gson type token for a map from string keys to CrmMoreValueModel, held with a
 * LeadConvertActivity.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.model.CrmMoreValueModel;

import java.util.Map;

class ConvertValueType extends com.google.gson.reflect.TypeToken<Map<String,CrmMoreValueModel>>{
	final LeadConvertActivity activity;
	
	ConvertValueType(LeadConvertActivity pActivity){
		super();
		activity = pActivity;
	}
}
