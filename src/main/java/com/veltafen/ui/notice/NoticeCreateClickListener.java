/*
 * Routes clicks on the notice-creation screen. Back asks for confirmation through backDialog, and
 * the two org pickers return under request codes 101 and 102. Add-attachment opens
 * NoticeAttachActivity under 100, and the right tab validates the form before calling the
 * activity's upload.
 */
package com.veltafen.ui.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.ui.contacts.SelectOrgActivity;

class NoticeCreateClickListener implements View.OnClickListener {
	final NoticeCreateActivity activity;
	
	NoticeCreateClickListener(NoticeCreateActivity noticecreateactivity) {
		super();
		activity = noticecreateactivity;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Cancel and quit act on the dialog shown by showBackDialog; only quit also closes the
		// screen.
		case R.id.tv_cancel:
			activity.backDialog.dismiss();
			break;
		case R.id.tv_back:
			activity.showBackDialog();
			break;
		case R.id.tv_quit:
			activity.backDialog.dismiss();
			activity.finish();
			break;
		case R.id.iv_public_dept:{
			Intent intent = new Intent(activity,SelectOrgActivity.class);
			activity.startActivityForResult(intent, 101);
			break;
		}
		case R.id.iv_notice_respon_dept:{
			Intent intent = new Intent(activity,SelectOrgActivity.class);
			activity.startActivityForResult(intent,102);
			break;
		}
		case R.id.tv_add_attach:{
			Intent intent = new Intent(activity, NoticeAttachActivity.class);
			// NoticeAttachActivity refuses to submit without a non-empty actionId, so this fixed
			// value must stay set.
			intent.putExtra("actionId", "93926856197c4b40bf48fb5791725a23");
			// Existing attachments are passed only when there are some, so an empty list sends no
			// "files" extra.
			if(activity.attachments.size()>0){
				intent.putExtra("files", activity.gson.toJson(activity.attachments));
			}
			activity.startActivityForResult(intent, 100);
			break;
		}
		case R.id.tv_tab_right:{		
			// Checks stop at the first empty field, in the order title, audience, responsible
			// person, retention days, and show one toast for it; upload runs only when all four
			// have text.
			if (TextUtils.isEmpty(activity.titleEdit.getText())) {
				Toast.makeText(activity, "标题为空！", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(activity.publicDeptEdit.getText())) {
				Toast.makeText(activity, "公告对象为空！", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(activity.respDeptEdit.getText())) {
				Toast.makeText(activity, "负责人为空！", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(activity.dayCountEdit.getText())) {
				Toast.makeText(activity, "保留天数为空！", Toast.LENGTH_SHORT).show();
			} else {
				activity.upload();
			}
		}
		}
	}
}
