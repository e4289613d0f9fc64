/*
 * Gson type token that keeps List<Form>, used by openOtherInfoRead to serialize the fragment's
 * other forms.
 */
package com.veltafen.form;

import com.veltafen.model.OfficeWork.Form;

import java.util.List;

class ReadOtherFormsToken extends com.google.gson.reflect.TypeToken<List<Form>> {

	final CrmShowAdapter2 adapter;

	ReadOtherFormsToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
