/*
 * Gson TypeToken subclass that captures the String array type for Gson deserialization.
 */
package com.veltafen.ui.crm.contactMan;

import com.google.gson.reflect.TypeToken;

class InfoStringArrayTypeToken extends TypeToken<String[]> {
    final ContactManInfoActivity activity;

    InfoStringArrayTypeToken(ContactManInfoActivity activity) {
		this.activity = activity;
	}
}
