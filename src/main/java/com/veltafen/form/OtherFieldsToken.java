/*
 * Gson type token for String[], used for the other field array in openOtherInfoEdit.
 */
package com.veltafen.form;

class OtherFieldsToken extends com.google.gson.reflect.TypeToken<String[]> {

	final CrmShowAdapter2 adapter;

	OtherFieldsToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
