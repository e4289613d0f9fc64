/*
 * Copies the typed opinion into tempNotion and starts the submit with code 100.
 */
package com.veltafen.ui;

import android.view.View;
import android.view.View.OnClickListener;

class TodoDetailSubmitListener implements OnClickListener {

	final TodoDetailActivity activity;

	TodoDetailSubmitListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When the text is null, the previous tempNotion is kept.
		if (activity.inputEdit.getText() != null) {
			activity.tempNotion = activity.inputEdit.getText() + "";
		}
		activity.submitAction(100);
	}
}
