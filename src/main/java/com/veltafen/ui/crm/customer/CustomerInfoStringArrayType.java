/*
 * Gson type token for String[], keeping the CustomerInfoActivity it was created with.
 */
package com.veltafen.ui.crm.customer;

class CustomerInfoStringArrayType extends com.google.gson.reflect.TypeToken<String[]> {
	final CustomerInfoActivity activity;

	CustomerInfoStringArrayType(CustomerInfoActivity activity) {
		this.activity= activity;
	}
}
