/*
 * Caches the label and delete icon views of one mail file row.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

class MailFileHolder {

	MailFileHolder(MailFileAdapter adapter) {
		this.adapter = adapter;
	}

	final MailFileAdapter adapter;
	TextView nameView;
	ImageView iconView;
}
