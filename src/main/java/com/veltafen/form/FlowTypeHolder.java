/*
 * Caches the text view of a flow-type heading row so it can be reused.
 */
package com.veltafen.form;

import android.widget.TextView;

class FlowTypeHolder {
	
	final FlowSelectAdapter adapter;
	
	FlowTypeHolder(FlowSelectAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView typeView;

}
