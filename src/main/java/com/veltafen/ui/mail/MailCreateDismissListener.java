package com.veltafen.ui.mail;

import android.view.WindowManager;
import android.widget.PopupWindow;

class MailCreateDismissListener implements PopupWindow.OnDismissListener {
    final MailCreateActivity activity;

    MailCreateDismissListener(MailCreateActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1f;
        activity.getWindow().setAttributes(params);
    }
}
