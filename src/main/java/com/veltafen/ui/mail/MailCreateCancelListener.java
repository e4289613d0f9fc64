package com.veltafen.ui.mail;

import android.view.View;

class MailCreateCancelListener implements View.OnClickListener {
    final MailCreateActivity activity;

    MailCreateCancelListener( MailCreateActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        activity.finish();
    }
}
