/*
 * Caches one to-do row's four text views so getView skips repeated lookups.
 */
package com.veltafen.form;

import android.widget.TextView;

class TodoViewHolder{
	TextView titleView;
	TextView newView;
	TextView dateView;
	TextView typeView;
	final TodoAdapter adapter;

	TodoViewHolder(TodoAdapter adapter) {
		this.adapter = adapter;
	}
}
