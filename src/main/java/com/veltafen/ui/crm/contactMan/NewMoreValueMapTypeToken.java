/*
 * Gson TypeToken subclass that captures a String-keyed map of CrmMoreValueModel, so JSON
 * deserializes into typed map values.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class NewMoreValueMapTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {
    final ContactManNewActivity activity;

    NewMoreValueMapTypeToken(ContactManNewActivity activity) {
		this.activity = activity;
	}
}
