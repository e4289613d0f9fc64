/*
 * Keeps a reader row's badge view and name view, so each inflated row is searched only once.
 */
package com.veltafen.form;

import android.widget.TextView;

import com.veltafen.ui.view.CircleTextView;

class NoticeReaderHolder {
	
	final NoticeReaderAdapter adapter;
	
	NoticeReaderHolder(NoticeReaderAdapter adapter){
		this.adapter = adapter;
	}
	
	CircleTextView circleView;
	TextView nameView;

}
