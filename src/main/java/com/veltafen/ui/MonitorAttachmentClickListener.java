/*
 * Opens MailAttachmentActivity for any tapped attachment row of the monitor detail screen. It
 * passes the detail's sponsor as oid, a fixed attachment id and the type "id".
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.mail.MailAttachmentActivity;

class MonitorAttachmentClickListener implements AdapterView.OnItemClickListener {
	final MonitorDetailActivity activity;
	MonitorAttachmentClickListener(MonitorDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, MailAttachmentActivity.class);
		// sponsor is filled by MonitorDetailReportHandler from the id or docid label.
		intent.putExtra("oid", activity.sponsor);
		intent.putExtra("attachment", "402880301edea4ca011edeac143c0001");
		intent.putExtra("type", "id");
		activity.startActivity(intent);
	}

}
