/*
 * Writes a map screenshot bitmap to a PNG file off the main thread, then signals CheckShowActivity
 * through its locationHandler. The file path goes into activity.mapLocationText.
 * CheckShowLocationHandler passes that path to CheckConfirmActivity when message code 1 arrives.
 */
package com.veltafen.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.veltafen.util.ImageUtils;
import com.veltafen.util.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 运行截屏保存的线程
 */
class ScreenshotSaveThread extends Thread {
    final CheckShowActivity activity;
    private final Bitmap bitmap;
    private final int gridState;

    ScreenshotSaveThread(CheckShowActivity activity, Bitmap bitmap, int gridState) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.gridState = gridState;
    }

    @Override
    public void run() {
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
            String basePath = ImageUtils.getStoragePath();
            File version = new File(basePath + "/picture");
            // mkdir creates only the last folder level, so the storage base path must already
            // exist.
            if (!version.exists()) version.mkdir();
            // The name is test_ plus a fourteen-digit timestamp from year to second, so two shots
            // in the same second share one path.
            activity.mapLocationText = version.getAbsoluteFile() + "/test_" + sf.format(new Date()) + ".png";
            FileOutputStream output = new FileOutputStream(activity.mapLocationText);
            // PNG is lossless, so Android ignores the quality argument of 100.
            boolean succeeded = bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            try {
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            StringBuffer buffer = new StringBuffer();
            if (succeeded)
                buffer.append("截屏成功 ");
            else
                buffer.append("截屏失败 ");
            if (gridState != 0)
                buffer.append("地图渲染完成，截屏无网格");
            else
                buffer.append("地图未渲染完成，截屏有网格");
            // 通知UI线程，截屏完成
            Message message = new Message();
            // Code 1 is sent even when compress returned false, so the confirm screen opens with
            // whatever file was written.
            message.what = 1;
            activity.locationHandler.sendMessage(message);
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, the progress dialog closes and no confirm page opens.
            e.printStackTrace();
            // Dismissing the dialog and showing a toast must happen on the UI thread, so this
            // worker thread posts them with runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.locatingDialog.dismiss();
                    ToastUtils.showCenterToast(activity, "截屏失败");
                }
            });
        }
    }
}
