/*
 * Gson TypeToken subclass that captures a String-keyed map of CrmMoreValueModel, so JSON objects
 * deserialize into typed map values.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class InfoCustomFieldMapTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {
    final ContactManInfoActivity activity;

    InfoCustomFieldMapTypeToken(ContactManInfoActivity activity) {
		this.activity = activity;
	}
}
