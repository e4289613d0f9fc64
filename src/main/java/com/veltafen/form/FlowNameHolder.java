/*
 * Caches the text view of a flow-name row so it can be reused.
 */
package com.veltafen.form;

import android.widget.TextView;

class FlowNameHolder {
	
	final FlowSelectAdapter adapter;
	
	FlowNameHolder(FlowSelectAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameView;

}
