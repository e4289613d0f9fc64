/*
 * Opens the attachment screen for the send page's document. Any item click, whatever its position,
 * starts OfficeAttachmentActivity with the activity's responseDocId as the "id" extra.
 */
package com.veltafen.ui.circulate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltafen.ui.OfficeAttachmentActivity;

// 发送页面 - 附件列表点击
class AttachmentItemClickListener implements AdapterView.OnItemClickListener {

    final CirculateSendActivity activity;

    AttachmentItemClickListener(CirculateSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OfficeAttachmentActivity.class);
        intent.putExtra("id", activity.responseDocId);
        activity.startActivity(intent);
    }
}
