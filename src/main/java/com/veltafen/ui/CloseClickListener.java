/*
 * Close-button listener for the check-in map screen; a click finishes CheckShowActivity.
 */
package com.veltafen.ui;

import android.view.View;

/**
 * 关闭事件监听器
 */
class CloseClickListener implements View.OnClickListener {
    final CheckShowActivity activity;

    CloseClickListener(CheckShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
