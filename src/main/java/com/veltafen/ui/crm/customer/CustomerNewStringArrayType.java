package com.veltafen.ui.crm.customer;

/**
 * Generic subclass bound to String[], holding the owning CustomerNewActivity.
 */
class CustomerNewStringArrayType extends com.a.a.c.a<String[]> {
	final CustomerNewActivity activity;

	CustomerNewStringArrayType(CustomerNewActivity activity) {
		this.activity= activity;
	}
}
