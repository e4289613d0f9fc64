/*
 * Caches the content layout, the delete menu, and the title, sender and date text views of one
 * mail row.
 */
package com.veltafen.form;

import android.widget.LinearLayout;
import android.widget.TextView;

class MailListHolder {

	MailListHolder(MailListAdapter adapter) {
		this.adapter = adapter;
	}

	final MailListAdapter adapter;
	LinearLayout contentLayout;
	TextView menuView;
	TextView titleView;
	TextView senderView;
	TextView dateView;
}
