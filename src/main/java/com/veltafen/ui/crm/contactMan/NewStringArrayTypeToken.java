/*
 * Gson TypeToken subclass that captures the String array type for Gson deserialization.
 */
package com.veltafen.ui.crm.contactMan;

import com.google.gson.reflect.TypeToken;

class NewStringArrayTypeToken extends TypeToken<String[]> {
    final ContactManNewActivity activity;

    NewStringArrayTypeToken(ContactManNewActivity activity) {
		this.activity = activity;
	}
}
