/*
 * Reply action of the mail detail menu: it builds the same MailCreateActivity intent as the
 * forward action, differing only in the type extra "回复". When actionIds is null it only shows a
 * failure toast.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class MailDetailReplyClickListener implements android.view.View.OnClickListener {
	
	final MailDetailActivity activity;
	
	MailDetailReplyClickListener(MailDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		if (activity.actionIds != null) {
			Intent intent = new Intent(activity, MailCreateActivity.class);
			intent.putExtra("id", activity.oid);
			intent.putExtra("module", activity.type);
			intent.putExtra("map", activity.jsonParser.toJson(activity.actionIds));
			intent.putExtra("type", "回复");
			activity.startActivity(intent);

		} else {
			Toast.makeText(activity.getApplication(), "操作失败！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
