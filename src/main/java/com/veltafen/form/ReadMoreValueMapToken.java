/*
 * Gson type token that keeps the Map<String, CrmMoreValueModel> type, used by openBasicInfoRead to
 * serialize the more-values.
 */
package com.veltafen.form;

import com.veltafen.model.CrmMoreValueModel;

import java.util.Map;

class ReadMoreValueMapToken extends com.google.gson.reflect.TypeToken<Map<String, CrmMoreValueModel>> {

	final CrmShowAdapter2 adapter;

	ReadMoreValueMapToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
