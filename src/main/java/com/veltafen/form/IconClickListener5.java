/*
 * Shows a short toast for a click on an href row's icon, with the adapter's current focus position
 * appended.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class IconClickListener5 implements View.OnClickListener {
	final  FormAdapter11 adapter;

	IconClickListener5(FormAdapter11 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(adapter.context, "点击了icon" + adapter.focusPosition, Toast.LENGTH_SHORT)
				.show();
	}
}
