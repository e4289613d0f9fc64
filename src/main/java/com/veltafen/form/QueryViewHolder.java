/*
 * Caches a search row's name and letter views in the row's tag.
 */
package com.veltafen.form;

import android.widget.TextView;

class QueryViewHolder {

	final ContactQueryAdapter adapter;

	TextView nameView;
	TextView letterView;

	QueryViewHolder(ContactQueryAdapter adapter) {
		this.adapter = adapter;
	}

}
