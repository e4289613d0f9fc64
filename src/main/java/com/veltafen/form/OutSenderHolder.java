/*
 * Caches the name view and checkbox of one sender row after inflation.
 */
package com.veltafen.form;

import android.widget.CheckBox;
import android.widget.TextView;

class OutSenderHolder {
	
	final OutSenderAdapter adapter;

	OutSenderHolder(OutSenderAdapter adapter){
		this.adapter=adapter; 
	}
	
	TextView nameView;
	CheckBox checkBox;
}
