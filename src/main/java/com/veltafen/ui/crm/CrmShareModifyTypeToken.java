/*
 * Gson TypeToken for one CrmShareModel; the activity it holds is never read here.
 */
package com.veltafen.ui.crm;

import com.veltafen.model.CrmShareModel;

class CrmShareModifyTypeToken extends com.google.gson.reflect.TypeToken<CrmShareModel> {
	final CrmShareModifyActivity activity;

	CrmShareModifyTypeToken(CrmShareModifyActivity activity) {
		this.activity = activity;
	}
}
