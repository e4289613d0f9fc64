/*
 * Gives Gson the full generic type List<Form> through a TypeToken subclass, so JSON arrays
 * deserialize into Form objects.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CRM.Form;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 匿名内部表单TypeToken
 *
 */
class FormListTypeToken extends TypeToken<List<Form>> {

	final CustomerInfoActivity activity;

	FormListTypeToken(CustomerInfoActivity activity) {
		this.activity = activity;
	}
}
