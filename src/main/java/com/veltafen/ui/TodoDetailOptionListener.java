/*
 * Opens OptionSummaryActivity for the current document and passes docId under the extra key docId.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class TodoDetailOptionListener implements OnClickListener {

	final TodoDetailActivity activity;

	TodoDetailOptionListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, OptionSummaryActivity.class);
		intent.putExtra("docId", activity.docId);
		activity.startActivity(intent);
	}
}
