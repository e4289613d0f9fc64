/*
 * Gson type token LeadOtherActivity uses to decode the "lead" extra into a CrmLeadValue.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.model.CrmLeadValue;

class LeadValueType extends com.google.gson.reflect.TypeToken<CrmLeadValue>{
	final LeadOtherActivity activity;
	
	LeadValueType(LeadOtherActivity pActivity){
		super();
		activity = pActivity;
	}
}
