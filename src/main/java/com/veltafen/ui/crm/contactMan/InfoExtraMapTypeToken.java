/*
 * Gson TypeToken subclass that captures a String-keyed map of CrmMoreValueModel, so Gson builds
 * typed map values from JSON.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.model.CrmMoreValueModel;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

class InfoExtraMapTypeToken extends TypeToken<Map<String, CrmMoreValueModel>> {
    final ContactManInfoActivity activity;

    InfoExtraMapTypeToken(ContactManInfoActivity activity) {
		this.activity = activity;
	}
}
