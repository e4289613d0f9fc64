/*
 * Holds the opinion, name and date views of one OfficeHistoryAdapter row between recycles.
 */
package com.veltafen.form;

import android.widget.TextView;

class OfficeHistoryViewHolder {

	final OfficeHistoryAdapter adapter;

	TextView opinionView;
	TextView nameView;
	TextView dateView;

	OfficeHistoryViewHolder(OfficeHistoryAdapter adapter) {
		this.adapter = adapter;
	}
}
