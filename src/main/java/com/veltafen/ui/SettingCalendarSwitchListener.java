/*
 * Keeps checkFlag at 1 or 0 to match the calendar switch. Turning the switch on also unchecks
 * do-not-disturb, so enabling a message type takes the screen out of that mode.
 */
package com.veltafen.ui;

import android.widget.CompoundButton;

/**
 * 消息提示开关切换
 */
class SettingCalendarSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final SettingActivity activity;

    SettingCalendarSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.noInterruptToggle.setChecked(false);
            activity.checkFlag = 1;
        } else {
            activity.checkFlag = 0;
        }
    }
}
