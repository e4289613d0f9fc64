/*
 * Gson type token for decoding the "other" extra into a String array.
 */
package com.veltafen.ui.crm.lead;

class OtherValuesType extends com.google.gson.reflect.TypeToken<String[]>{
	final LeadOtherActivity activity;
	
	OtherValuesType(LeadOtherActivity pActivity){
		super();
		activity = pActivity;
	}
}
