/*
 * Finishes the check-in detail screen when clicked.
 */
package com.veltafen.ui;

import android.view.View;

/**
 * 签到详情
 */
class CheckDetailBackListener implements View.OnClickListener {

    final CheckDetailActivity activity;

    CheckDetailBackListener(final CheckDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
