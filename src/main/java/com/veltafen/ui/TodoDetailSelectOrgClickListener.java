package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.contacts.SelectOrgActivity;

class TodoDetailSelectOrgClickListener implements View.OnClickListener {
	final TodoDetailActivity activity;

	TodoDetailSelectOrgClickListener(TodoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.morePopup.dismiss();

		Intent intent = new Intent(activity,
				SelectOrgActivity.class);
		// The more-menu closes first. Request code 30 identifies this result in onActivityResult.
		activity.startActivityForResult(intent, 30);
	}
}
