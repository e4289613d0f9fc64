/*
 * Caches a type row's name view and color swatch view so they can be reused.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.TextView;

class ScheduleTypeHolder {
	
	final ScheduleTypeAdapter adapter;
	
	ScheduleTypeHolder(ScheduleTypeAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameView;
	View colorView;
	
}
