package com.veltafen.ui.mail;

import android.view.KeyEvent;
import android.view.View;

class MailOutKeyListener implements View.OnKeyListener {
    final MailOutActivity activity;

    MailOutKeyListener(MailOutActivity activity) {
        this.activity = activity;
    }

    @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean ret = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (activity.popupWindow != null) && (activity.popupWindow.isShowing())) {
            activity.popupWindow.dismiss();
            ret = true;
        }
        return ret;
    }
}
