/*
 * Proceeds to check-in only when a place name has been resolved. It then opens a "jumping"
 * progress dialog and asks the activity for a map screenshot.
 */
package com.veltafen.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.veltafen.util.ToastUtils;

/**
 * 签到事件监听器
 */
class JumpClickListener implements View.OnClickListener {
    final CheckShowActivity activity;

    JumpClickListener(CheckShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.locationName != null && !"".equals(activity.locationName)) {
            // The dialog is stored on the activity so CheckShowLocationHandler or
            // ScreenshotSaveThread can close it later.
            activity.locatingDialog = ProgressDialog.show(activity, null, "正在跳转...", true);
            activity.getMapScreenShot(view);
        } else {
            ToastUtils.showCenterToast(activity, "暂时无法定位到您的位置.");
        }
    }
}
