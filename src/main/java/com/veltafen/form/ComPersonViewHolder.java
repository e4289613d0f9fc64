/*
 * Caches the name view of one ComPersonAdapter row.
 */
package com.veltafen.form;

import android.widget.TextView;

class ComPersonViewHolder {
	final ComPersonAdapter adapter;
	TextView nameView;

	ComPersonViewHolder(ComPersonAdapter adapter) {
		this.adapter = adapter;
	}
}
