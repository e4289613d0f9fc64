/*
 * Gson TypeToken for a List of CrmShareModel, the same type as CrmShareNewListTypeToken; its
 * activity is unused.
 */
package com.veltafen.ui.crm;

import com.veltafen.model.CrmShareModel;

import java.util.List;

class CrmShareNewSharesTypeToken extends com.google.gson.reflect.TypeToken<List<CrmShareModel>> {
	final CrmShareNewActivity activity;

	CrmShareNewSharesTypeToken(CrmShareNewActivity activity) {
		this.activity = activity;
	}
}
