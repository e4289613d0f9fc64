package com.veltafen.ui.mail;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class MailQueryEditorActionListener implements TextView.OnEditorActionListener {
    final MailQueryActivity activity;

    MailQueryEditorActionListener(MailQueryActivity activity) {
        this.activity = activity;
    }

    @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(activity.keywordEdit.getText())) {
            activity.search();
        }
        return false;
    }
}
