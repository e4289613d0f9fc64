/*
 * Handles the message posted by the cache-clearing thread. It shows the size that thread stored in
 * cacheSize, logs the current external and internal cache sizes, and dismisses the progress dialog
 * opened by the clear-cache click. The message's contents are not read.
 */
package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.veltafen.util.FileSizeUtil;
import com.veltafen.util.ImageUtils;

/**
 * 缓存清除完成后刷新缓存大小并关闭进度框
 */
class SettingCacheHandler extends Handler {

    final SettingActivity activity;

    SettingCacheHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Concatenating with "" turns cacheSize into its string form for the text view.
        activity.cacheSizeView.setText(activity.cacheSize + "");
        if (ImageUtils.ensureAppDirectory() != null) {
            Log.i("test4", "1外部文件=" + FileSizeUtil.getPathSize(ImageUtils.ensureAppDirectory().getAbsolutePath()));
        }
        Log.i("test4", "1内部缓存=" + FileSizeUtil.getPathSize(activity.getCacheDir().getAbsolutePath()));
        activity.loadingDialog.dismiss();
    }
}
