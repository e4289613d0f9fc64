/*
 * Gson type token for CrmCustomerValue, used by openOtherInfoRead to serialize the customer value.
 */
package com.veltafen.form;

import com.veltafen.model.CrmCustomerValue;

class NewCustomerValueToken extends com.google.gson.reflect.TypeToken<CrmCustomerValue> {

	final CrmShowAdapter2 adapter;

	NewCustomerValueToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
