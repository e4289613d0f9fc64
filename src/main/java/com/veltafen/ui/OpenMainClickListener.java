/*
 * Opens MainActivity from the check-in map screen with a plain intent and does not finish the map
 * screen.
 */
package com.veltafen.ui;

import android.content.Intent;
import android.view.View;

/**
 * 打开主页面事件监听器
 */
class OpenMainClickListener implements View.OnClickListener {
    final CheckShowActivity activity;

    OpenMainClickListener(CheckShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
    }
}
