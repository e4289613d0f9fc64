/*
 * Opens OfficeAttachmentActivity for a tapped attachment row, passing the document id taken from
 * the detail response as the "id" extra. The same id is sent whichever row is tapped.
 */
package com.veltafen.ui.circulate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.OfficeAttachmentActivity;

class ReceiveAttachmentClickListener implements AdapterView.OnItemClickListener {
	final CirculateReceiveActivity activity;
	ReceiveAttachmentClickListener(CirculateReceiveActivity activity){this.activity=activity;}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, OfficeAttachmentActivity.class);
		intent.putExtra("id", activity.docIdFromResponse);
		activity.startActivity(intent);
	}

	
}
