/*
 * Handles a click on an href row's value text: it makes that row the adapter's focus position,
 * then shows a toast naming that position.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class ValueClickListener5 implements View.OnClickListener {
	final  FormAdapter11 adapter;
	private final int position;

	ValueClickListener5(FormAdapter11 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.focusPosition = this.position;

		Toast.makeText(adapter.context, "点击了value" + adapter.focusPosition, Toast.LENGTH_SHORT).show();
	}
}
