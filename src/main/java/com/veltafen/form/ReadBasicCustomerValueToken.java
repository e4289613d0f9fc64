/*
 * Gson type token for CrmCustomerValue, used by openBasicInfoRead to serialize the customer value.
 */
package com.veltafen.form;

import com.veltafen.model.CrmCustomerValue;

class ReadBasicCustomerValueToken extends com.google.gson.reflect.TypeToken<CrmCustomerValue> {

	final CrmShowAdapter2 adapter;

	ReadBasicCustomerValueToken(CrmShowAdapter2 adapter) {
		this.adapter = adapter;
	}
}
