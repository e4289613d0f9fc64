/*
 * Gson TypeToken that captures the generic type List<Customer>, so JSON can be read into a typed
 * customer list.
 */
package com.veltafen.ui.mail;

import com.veltafen.model.Customer;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 集合类型
 * @ClassName: CustomerListType 
 */
class CustomerListType extends TypeToken<List<Customer>> {
	final MailCreateActivity activity ;

	CustomerListType(MailCreateActivity activity) {
		this.activity = activity;
	}
}
