/*
 * Gson type token that keeps the List<Form> element type, used by openBasicInfoRead to serialize
 * the fragment's basic forms.
 */
package com.veltafen.form;

import com.veltafen.model.OfficeWork.Form;

import java.util.List;

class BasicFormsToken extends com.google.gson.reflect.TypeToken<List<Form>> {

	final CrmShowAdapter2 adapter;

	BasicFormsToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
