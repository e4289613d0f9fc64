/*
 * Caches the content layout and the title, sender and date text views of one search result row.
 */
package com.veltafen.form;

import android.widget.LinearLayout;
import android.widget.TextView;

class MailQueryHolder {

	MailQueryHolder(MailQueryAdapter adapter) {
		this.adapter = adapter;
	}

	final MailQueryAdapter adapter;
	LinearLayout contentLayout;
	TextView titleView;
	TextView senderView;
	TextView dateView;
}
