/*
 * Caches a customer row's name view and checkbox so binding skips view lookups.
 */
package com.veltafen.form;

import android.widget.CheckBox;
import android.widget.TextView;

class CustomerHolder {
	
	final CustomerAdapter adapter;

	CustomerHolder(CustomerAdapter adapter){
		this.adapter=adapter; 
	}
	
	TextView nameView;
	CheckBox checkBox;
}
