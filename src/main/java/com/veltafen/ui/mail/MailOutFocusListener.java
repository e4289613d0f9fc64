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
				activity.receiverIcon.setVisibility(View.VISIBLE);
			} else {
				activity.receiverIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.et_copy:
			if (hasFocus) {
				activity.copyIcon.setVisibility(View.VISIBLE);
			} else {
				activity.copyIcon.setVisibility(View.GONE);
			}
			break;
		case R.id.et_secretcopy:
			if (hasFocus) {
				activity.secretCopyIcon.setVisibility(View.VISIBLE);
			} else {
				activity.secretCopyIcon.setVisibility(View.GONE);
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
