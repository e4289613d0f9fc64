/*
 * Opens the mail attachment screen for the forwarded document when any row of its detail list is
 * tapped.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veltafen.ui.mail.MailAttachmentActivity;

class TransmitDetailAttachmentItemListener implements
		OnItemClickListener {

	final TransmitDetailActivity activity;

	TransmitDetailAttachmentItemListener(
			TransmitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The tapped position is not used; every row sends the same fixed attachment value,
		// detailId as oid (set by TransmitDetailDataCallback), and the type id.
		Intent intent = new Intent(activity, MailAttachmentActivity.class);
		intent.putExtra("attachment", "402880301edea4ca011edeac143c0001");
		intent.putExtra("oid", activity.detailId);
		intent.putExtra("type", "id");
		activity.startActivity(intent);
	}
}
