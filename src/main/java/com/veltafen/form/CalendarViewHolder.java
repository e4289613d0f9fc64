/*
 * Caches a calendar cell's views so that CalendarAdapter.getView can reuse them through the view
 * tag.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class CalendarViewHolder {
	final CalendarAdapter adapter;
	LinearLayout content;
	TextView dayText;
	View dot;

	CalendarViewHolder(CalendarAdapter adapter) {
		this.adapter = adapter;
	}
}
