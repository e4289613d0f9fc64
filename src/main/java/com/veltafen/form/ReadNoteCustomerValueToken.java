/*
 * Gson type token for CrmCustomerValue, used by openNoteRead to serialize the customer value.
 */
package com.veltafen.form;

import com.veltafen.model.CrmCustomerValue;

class ReadNoteCustomerValueToken extends com.google.gson.reflect.TypeToken<CrmCustomerValue> {

	final CrmShowAdapter2 adapter;

	ReadNoteCustomerValueToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
