/*
 * Caches the three views of one menu row so that a recycled row is rebound without repeating
 * findViewById lookups.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CreateMenuHolder {
	final CreateMenuAdapter adapter;

	public CreateMenuHolder(CreateMenuAdapter adapter) {
		this.adapter = adapter;
	}

	LinearLayout layout;
	ImageView icon;
	TextView text;

}
