package com.veltafen.ui.crm.customer;

/**
 * Generic subclass bound to String[], holding the owning CustomerInfoActivity.
 */
class CustomerInfoStringArrayType extends com.a.a.c.a<String[]> {
	final CustomerInfoActivity activity;

	CustomerInfoStringArrayType(CustomerInfoActivity activity) {
		this.activity= activity;
	}
}
