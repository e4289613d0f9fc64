/*
 * Holds the name, sender and date views of one notice row so they can be reused after inflation.
 */
package com.veltafen.form;

import android.widget.TextView;

class NoticeListHolder {
	
	final NoticeListAdapter adapter;
	
	NoticeListHolder(NoticeListAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameView;
	TextView senderView;
	TextView dateView;
}
