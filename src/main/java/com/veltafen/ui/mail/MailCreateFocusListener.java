package com.veltafen.ui.mail;

import android.view.View;

import com.veltafen.moa.R;

class MailCreateFocusListener implements View.OnFocusChangeListener {
    final MailCreateActivity activity;

    MailCreateFocusListener(MailCreateActivity activity) {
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
                if (activity.checkOut.isChecked() || activity.isOuterMail) {
                    if (hasFocus) {
                        activity.senderIcon.setImageResource(R.drawable.add_button);
                    } else {
                        activity.senderIcon.setImageResource(R.drawable.up_gray);
                    }
                }
                break;
            default:
                break;
        }
    }
}
