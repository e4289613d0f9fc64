/*
 * Handles a tap on the attach option by closing the activity's popup and opening
 * NoticeAttachActivity for a result. Any current attachments are passed along as JSON under
 * "files", and the extra is left out when the list is empty.
 */
package com.veltafen.ui.create.work;

import android.content.Intent;
import android.view.View;

import com.veltafen.ui.notice.NoticeAttachActivity;

class AttachFileClickListener implements View.OnClickListener{
	final CreateWorkActivity activity;
	AttachFileClickListener(CreateWorkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		Intent intent = new Intent(activity, NoticeAttachActivity.class);
        intent.putExtra("actionId", "93926856197c4b40bf48fb5791725a23");
        if (activity.attachments.size() > 0) {
            intent.putExtra("files", activity.gson.toJson(activity.attachments));
        }
        // Request code 101 tells the activity's onActivityResult that this reply came from the
        // attachment screen.
        activity.startActivityForResult(intent, 101);
	}

}
