package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class IconToastClickListener implements View.OnClickListener {
	final FormAdapter17 adapter;

	IconToastClickListener(FormAdapter17 paramFormAdapter17) {
		this.adapter = paramFormAdapter17;
	}

	public void onClick(View paramView) {
		Toast.makeText(this.adapter.context,
				new StringBuilder("点击了icon").append(this.adapter.focusIndex).toString(),
				Toast.LENGTH_SHORT).show();
	}
}
