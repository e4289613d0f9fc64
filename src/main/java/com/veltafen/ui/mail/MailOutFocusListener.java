package com.veltafen.ui.mail;

import android.view.View;

import com.veltafen.moa.R;

class MailOutFocusListener implements View.OnFocusChangeListener {
	final MailOutActivity activity;

	MailOutFocusListener(MailOutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_receiver:
			if (hasFocus) {
				activity.receiverLayout.setVisibility(View.VISIBLE);
			} else {
				activity.receiverLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.et_copy:
			if (hasFocus) {
				activity.copyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.copyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.et_secretcopy:
			if (hasFocus) {
				activity.secretCopyLayout.setVisibility(View.VISIBLE);
			} else {
				activity.secretCopyLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.et_sender:
			if (hasFocus) {
				activity.senderEditable = true;
				activity.senderIcon.setImageResource(R.drawable.add_button);
			} else {
				activity.senderEditable = false;
				activity.senderIcon.setImageResource(R.drawable.up_gray);
			}
			break;
		default:
			break;
		}
	}

}
