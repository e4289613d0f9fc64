/*
 * Gson type token for String[], used to serialize the basic field array in openBasicInfoEdit.
 */
package com.veltafen.form;

class NewBasicFieldsToken extends com.google.gson.reflect.TypeToken<String[]> {

	final CrmShowAdapter2 adapter;

	NewBasicFieldsToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
