package com.veltafen.ui.mail;

import android.view.View;

class MailCreateSaveDraftListener implements View.OnClickListener {
    final MailCreateActivity activity;

    MailCreateSaveDraftListener( MailCreateActivity activity ) {
        this.activity = activity;
    }

    @Override
        public void onClick(View v) {
        activity.actionId = activity.mailData.get("保存草稿").toString();
        activity.sendMail();
    }
}
