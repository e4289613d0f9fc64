/*
 * Keeps the icon and label views of one menu cell, so they are looked up only once per inflated
 * view.
 */
package com.veltafen.form;

import android.widget.ImageView;
import android.widget.TextView;

public class MainTopMenuHolder {
	
	final MainTopMenuAdapter adapter;

	public MainTopMenuHolder(MainTopMenuAdapter adapter){
		this.adapter = adapter;
	}
	
	ImageView icon;
	TextView nameView;
}
