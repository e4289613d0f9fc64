/*
 * Gson type token for a map of CrmMoreValueModel, used by LeadConvertClickListener.
 */
package com.veltafen.form;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class LeadMoreValueMapTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {

}
