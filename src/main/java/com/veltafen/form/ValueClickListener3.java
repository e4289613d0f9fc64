/*
 * On value click, records this row as the adapter's focused position, then shows a toast with that
 * position.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

// value点击监听器
class ValueClickListener3 implements android.view.View.OnClickListener {
	
	final FormAdapter4 adapter;
	private final int position;
	ValueClickListener3(FormAdapter4 adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onClick(View arg0) {
		adapter.focusedPosition = position;
		Toast.makeText(adapter.context, "点击了value" + adapter.focusedPosition,
				Toast.LENGTH_SHORT).show();
	}

}
