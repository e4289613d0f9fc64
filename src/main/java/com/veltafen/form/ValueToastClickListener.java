/*
 * Click handler that makes its row the adapter's focusIndex and then shows a toast naming it, such
 * as 点击了value2 for row 2.
 */
package com.veltafen.form;

import android.view.View;
import android.widget.Toast;

class ValueToastClickListener implements View.OnClickListener {
	private final int position;
	final FormAdapter17 adapter;

	ValueToastClickListener(FormAdapter17 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View view) {
		// Focus is set before the toast is built, so the toast shows the new index rather than the
		// previous one.
		this.adapter.focusIndex = this.position;

		Toast.makeText(this.adapter.context,
				new StringBuilder("点击了value").append(this.adapter.focusIndex)
						.toString(), Toast.LENGTH_SHORT).show();
	}
}
