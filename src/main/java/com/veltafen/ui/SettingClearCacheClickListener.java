/*
 * Starts cache clearing. It shows an indeterminate progress dialog and stores it on the activity
 * so SettingCacheHandler can dismiss it. The clearing itself runs on a CacheClearThread.
 */
package com.veltafen.ui;

import android.app.ProgressDialog;
import android.view.View;

/**
 * 清除缓存按钮点击监听
 */
class SettingClearCacheClickListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadingDialog = ProgressDialog.show(activity, null, "正在清除缓存...", true);
        new CacheClearThread(this).start();
    }

}
