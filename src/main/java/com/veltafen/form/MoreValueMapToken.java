/*
 * Gson type token that keeps the Map<String, CrmMoreValueModel> type, used by openOtherInfoRead to
 * serialize the more-values.
 */
package com.veltafen.form;

import com.veltafen.model.CrmMoreValueModel;

import java.util.Map;

class MoreValueMapToken extends com.google.gson.reflect.TypeToken<Map<String, CrmMoreValueModel>> {

	final CrmShowAdapter2 adapter;

	MoreValueMapToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
