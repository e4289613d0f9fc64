/*
 * Gson type token for String[], used for the other field array in openOtherInfoRead.
 */
package com.veltafen.form;

class NewOtherFieldsToken extends com.google.gson.reflect.TypeToken<String[]> {

	final CrmShowAdapter2 adapter;

	NewOtherFieldsToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
