/*
 * Leaves the settings screen after saving and syncing the settings. An exception from either step
 * is printed, and the screen still closes.
 */
package com.veltafen.ui;

import android.view.View;

/**
 * 返回按钮点击监听
 */
class SettingBackClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If saveSettings throws, syncSettings is skipped.
        try {
            activity.saveSettings();
            activity.syncSettings();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
