/*
 * Click handler that shows a short toast with the adapter's current focusIndex, such as 点击了icon5
 * when row 5 has focus; it does not change focus.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class IconToastClickListener implements View.OnClickListener {
	final FormAdapter17 adapter;

	IconToastClickListener(FormAdapter17 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		Toast.makeText(this.adapter.context,
				new StringBuilder("点击了icon").append(this.adapter.focusIndex).toString(),
				Toast.LENGTH_SHORT).show();
	}
}
