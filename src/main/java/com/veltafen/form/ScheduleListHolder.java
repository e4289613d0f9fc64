/*
 * Caches the title, type, date and content views of one schedule row after it is first inflated.
 */
package com.veltafen.form;

import android.widget.TextView;

class ScheduleListHolder {
	
	final ScheduleListAdapter adapter;
	
	ScheduleListHolder(ScheduleListAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView titleView;
	TextView typeView;
	TextView dateView;
	TextView contentView;

}
