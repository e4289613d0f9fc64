/*
 * Gson type token that keeps List<Form>, used by openOtherInfoEdit to serialize the activity's
 * other forms.
 */
package com.veltafen.form;

import com.veltafen.model.OfficeWork.Form;

import java.util.List;

class OtherFormsToken extends com.google.gson.reflect.TypeToken<List<Form>> {

	final CrmShowAdapter2 adapter;

	OtherFormsToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
