/*
 * Gson TypeToken for one CrmShareModel; the ShareItemClickListener it holds is never read here.
 */
package com.veltafen.ui.crm;

import com.veltafen.model.CrmShareModel;

class CrmShareModelTypeToken extends com.google.gson.reflect.TypeToken<CrmShareModel> {
	final ShareItemClickListener owner;

	CrmShareModelTypeToken(ShareItemClickListener owner) {
		this.owner = owner;
	}
}
