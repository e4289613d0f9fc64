/*
 * Opens OfficeAttachmentActivity for the activity's recordId whenever a list row is tapped; the
 * tapped position and row id are ignored, so every row leads to the same screen.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OfficeAttachmentClickListener implements AdapterView.OnItemClickListener {
	final BedoDetailActivity activity;

    OfficeAttachmentClickListener(BedoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onItemClick(AdapterView<?> adapterView, View view, int itemId,
            long rowIndex) {
        Intent intent = new Intent(activity, OfficeAttachmentActivity.class);
        intent.putExtra("id", activity.recordId);
        activity.startActivity(intent);
    }
}
