/*
 * Handles the do-not-disturb switch. Turning it on unchecks the four message-type toggles and sets
 * noInterruptFlag to 1. Turning it off only sets the flag to 0 and leaves the other toggles as
 * they are.
 */
package com.veltafen.ui;

import android.widget.CompoundButton;

/**
 * 消息提示开关切换
 */
class SettingAllSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingAllSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The per-type switch listeners uncheck noInterruptToggle when they are turned on, so
            // the two sides exclude each other.
            activity.newWorkToggle.setChecked(false);
            activity.mailToggle.setChecked(false);
            activity.noticeToggle.setChecked(false);
            activity.checkToggle.setChecked(false);
            activity.noInterruptFlag = 1;
        } else {
            activity.noInterruptFlag = 0;
        }
    }
}
