/*
 * Gson TypeToken subclass that captures List of Form, so Gson can deserialize a JSON array into
 * Form objects despite type erasure.
 */
package com.veltafen.ui.crm.contactMan;

import com.veltafen.model.CRM.Form;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class FormListTypeToken extends TypeToken<List<Form>> {
    final ContactManInfoActivity activity;

    FormListTypeToken(ContactManInfoActivity activity) {
		this.activity = activity;
	}
}
