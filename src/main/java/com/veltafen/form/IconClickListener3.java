/*
 * On icon click, shows a toast with the adapter's current focused position, which this listener
 * never changes.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

// icon点击监听器
class IconClickListener3 implements android.view.View.OnClickListener {
	
	final FormAdapter4 adapter;
	IconClickListener3(FormAdapter4 adapter) {
		this.adapter = adapter;
	}
	
	public void onClick(View arg0) {
		Toast.makeText(adapter.context, "点击了icon" + adapter.focusedPosition,
				Toast.LENGTH_SHORT).show();
	}

}
