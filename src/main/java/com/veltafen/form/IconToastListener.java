package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class IconToastListener implements View.OnClickListener {

	final FormAdapter13 adapter;

	IconToastListener(FormAdapter13 adapter) {
		this.adapter = adapter;
	}

	public void onClick(View view) {
		// Shows the last recorded focusPosition, not this icon's row.
		Toast.makeText(this.adapter.context,
				"点击了icon" + this.adapter.focusPosition, Toast.LENGTH_SHORT).show();
	}

}
