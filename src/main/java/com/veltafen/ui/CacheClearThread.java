/*
 * Clears the internal cache, and the app directory when there is one, on a background thread. It
 * then measures the size of those paths, stores it in cacheSize and posts message 1 to the
 * settings activity's handler.
 */
package com.veltafen.ui;

import android.os.Message;

import com.veltafen.util.FileSizeUtil;
import com.veltafen.util.ImageUtils;

/**
 * 后台清除缓存并重新计算缓存大小
 */
class CacheClearThread extends Thread {

    final SettingClearCacheClickListener ca;

    CacheClearThread(SettingClearCacheClickListener ca) {
        this.ca = ca;

    }

    @Override
    public void run() {
        SettingActivity.clearCache(ca.activity);
        String[] paths = new String[]{ca.activity.getCacheDir().getAbsolutePath()};
        // When there is no app directory, only the internal cache directory is measured.
        if (ImageUtils.ensureAppDirectory() != null) {
            SettingActivity.deleteDir(ImageUtils.ensureAppDirectory());
            paths = new String[]{
                    ca.activity.getCacheDir().getAbsolutePath(),
                    ImageUtils.ensureAppDirectory().getAbsolutePath()};
        }
        ca.activity.cacheSize = FileSizeUtil.getPathsSize(paths);
        // This runs off the UI thread, so the display update is sent as a message to the handler
        // instead of being done here.
        Message message = new Message();
        message.what = 1;
        ca.activity.handler.sendMessage(message);
    }
}
