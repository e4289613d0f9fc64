/*
 * Opens the attachment screen when any row of the to-do detail list is tapped.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class TodoDetailAttachmentItemListener implements OnItemClickListener {

	final TodoDetailActivity activity;

	TodoDetailAttachmentItemListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, OfficeAttachmentActivity.class);
		intent.putExtra("id", activity.pendingName);
		activity.startActivity(intent);
	}
}
