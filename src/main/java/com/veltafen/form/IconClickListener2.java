/*
 * Shows a short toast naming the currently focused row when an icon is tapped.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

/** 通用点击图标监听 */
class IconClickListener2 implements View.OnClickListener {
	FormAdapter3 adapter;

	IconClickListener2(FormAdapter3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// This shows the adapter's last focused row, since the listener is given no row of its
		// own.
		Toast.makeText(adapter.context, "点击了icon" + adapter.focusedPosition, Toast.LENGTH_SHORT).show();
	}
}
