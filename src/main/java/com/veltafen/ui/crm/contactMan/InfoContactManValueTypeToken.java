/*
 * Gson TypeToken subclass that captures CrmContactManValue, telling Gson which type to build from
 * a JSON object.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.model.CrmContactManValue;
import com.google.gson.reflect.TypeToken;

class InfoContactManValueTypeToken extends TypeToken<CrmContactManValue> {
    final ContactManInfoActivity activity;

    InfoContactManValueTypeToken(ContactManInfoActivity activity) {
		this.activity = activity;
	}
}
