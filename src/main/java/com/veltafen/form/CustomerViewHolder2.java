/*
 * Caches a customer row's name view so that rebinding skips findViewById.
 */
package com.veltafen.form;

import android.widget.TextView;

class CustomerViewHolder2 {

	final CustomerListAdapter2 adapter;
	TextView nameView;

	CustomerViewHolder2(CustomerListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
