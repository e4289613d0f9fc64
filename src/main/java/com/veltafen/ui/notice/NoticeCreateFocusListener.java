/*
 * Shows the picker icon beside whichever org field the focus event concerns and hides the other
 * field's icon. The gained/lost flag is not read, so losing focus runs the same branch as gaining
 * it.
 */
package com.veltafen.ui.notice;

import android.view.View;

import com.veltafen.moa.R;

class NoticeCreateFocusListener implements View.OnFocusChangeListener {
	final NoticeCreateActivity activity;
	
	NoticeCreateFocusListener(NoticeCreateActivity noticecreateactivity) {
		super();
		activity = noticecreateactivity;
	}
	
	@Override
	public void onFocusChange(View view, boolean flag) {
		switch (view.getId()) {
		case R.id.et_public_dept:
			activity.publicDeptIcon.setVisibility(View.VISIBLE);
			activity.respDeptIcon.setVisibility(View.GONE);
			break;
		case R.id.et_notice_respon_dept:
			activity.publicDeptIcon.setVisibility(View.GONE);
			activity.respDeptIcon.setVisibility(View.VISIBLE);
			break;
		}
	}
}
