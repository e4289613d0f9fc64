/*
 * Gson type token capturing CrmCustomerValue, holding the CustomerInfoActivity passed to it.
 */
package com.veltafen.ui.crm.customer;

import com.veltafen.model.CrmCustomerValue;

class CustomerInfoCustomerValueType extends com.google.gson.reflect.TypeToken<CrmCustomerValue> {
	final CustomerInfoActivity activity;

	CustomerInfoCustomerValueType(CustomerInfoActivity activity) {
		this.activity= activity;
	}
}
