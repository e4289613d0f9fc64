/*
 * Gson type token for String[], bound to the CustomerNewActivity passed in.
 */
package com.veltafen.ui.crm.customer;

class CustomerNewStringArrayType extends com.google.gson.reflect.TypeToken<String[]> {
	final CustomerNewActivity activity;

	CustomerNewStringArrayType(CustomerNewActivity activity) {
		this.activity= activity;
	}
}
