/*
 * Holds one option row's check icon and label, so rebinding a recycled row skips view lookups.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

class PopupScheduleHolder {
	
	final PopupScheduleAdapter adapter;
	
	PopupScheduleHolder(PopupScheduleAdapter adapter){
		this.adapter = adapter;
	}
	
	ImageView checkIcon;
	TextView remindView;

}
