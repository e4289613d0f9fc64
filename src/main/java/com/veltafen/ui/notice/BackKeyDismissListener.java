package com.veltafen.ui.notice;

import android.view.KeyEvent;
import android.view.View;

/**
 * Consumes BACK only while the activity's popup is showing, so that press just closes the popup.
 * Otherwise it returns false and normal back handling runs.
 */
class BackKeyDismissListener implements View.OnKeyListener {
    final NoticeMainActivity activity;

    BackKeyDismissListener(NoticeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && activity.popupWindow != null
                && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
