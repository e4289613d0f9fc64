/*
 * Caches the four text views and two icon views of one office row, filled once when the row is
 * inflated and reused on every later bind.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

class OfficeGeneralHolder {
	
	TextView titleView;
	TextView transactorView;
	TextView linkView;
	ImageView transactorIcon;
	ImageView linkIcon;
	TextView dateView;
	
	final OfficeGeneralAdapter adapter;
	
	OfficeGeneralHolder(OfficeGeneralAdapter adapter){
		this.adapter = adapter;
	}

}
