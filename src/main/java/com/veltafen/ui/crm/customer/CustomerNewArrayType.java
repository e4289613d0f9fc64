/*
 * Gson type token for String[], tied to a CustomerNewActivity.
 */
package com.veltafen.ui.crm.customer;

class CustomerNewArrayType extends com.google.gson.reflect.TypeToken<String[]> {
	final CustomerNewActivity activity;

	CustomerNewArrayType(CustomerNewActivity activity) {
		this.activity= activity;
	}
}
