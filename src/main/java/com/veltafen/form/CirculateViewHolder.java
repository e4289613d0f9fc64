/*
 * Holds the four text views of one circulate row; CirculateAdapter creates it once and keeps it in
 * the row's tag.
 */
package com.veltafen.form;

import android.widget.TextView;

class CirculateViewHolder {
	final CirculateAdapter adapter;
	TextView titleView;
	TextView newView;
	TextView dateView;
	TextView readView;

	CirculateViewHolder(CirculateAdapter adapter) {
		this.adapter = adapter;
	}
}
