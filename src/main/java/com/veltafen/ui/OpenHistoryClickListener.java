/*
 * Opens CheckHistoryActivity from the check-in map screen with a plain intent and does not finish
 * the map screen.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

/**
 * 历史记录事件监听器
 */
class OpenHistoryClickListener implements View.OnClickListener {
    final CheckShowActivity activity;

    OpenHistoryClickListener(CheckShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, CheckHistoryActivity.class);
        activity.startActivity(i);
    }
}
