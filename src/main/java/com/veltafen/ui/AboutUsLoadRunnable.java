/*
 * Downloads the app's version information over HTTP and reads the whole body as text. It parses
 * that text with XmlPullTool and posts the result to the activity's handler. Any failure is only
 * logged, and then no message reaches the handler.
 */
package com.veltafen.ui;

import android.os.Message;
import android.util.Log;

import com.veltafen.config.AppConfig;
import com.veltafen.xml.XmlPullTool;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 更新版本
 */
class AboutUsLoadRunnable implements Runnable {

    final AboutUsActivity activity;

    AboutUsLoadRunnable(final AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        try {
            URL url = new URL(AppConfig.APP_UPDATE_URL);
            // This is blocking network I/O, so run() must execute off the main thread, where
            // Android rejects network calls.
            URLConnection connection = url.openConnection();
            // 不需要zip压缩
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.connect();// 连接
            inputStream = connection.getInputStream();// 获取反馈内容
            int fileSize = connection.getContentLength();// 获取反馈报文大小
            // With a known length the buffer holds the whole body; with -1 (unknown) or 0 it falls
            // back to 1024 bytes. The loop reads until read returns -1 either way.
            final byte[] byteArray = new byte[fileSize > 0 ? fileSize : 1024];// 创建存放反馈报文数组
            int readCount = 0;
            StringBuilder strBuilder = new StringBuilder();
            while ((readCount = inputStream.read(byteArray)) > 0) {
                strBuilder.append(new String(byteArray, 0, readCount));
            }
            XmlPullTool xmlPullTool = new XmlPullTool();
            Message message = new Message();
            // The activity's handler must check for 291 to pick up the parsed version info carried
            // in obj.
            message.what = 291;
            message.obj = xmlPullTool.readVersionInfo(strBuilder.toString());
            activity.handler.sendMessage(message);
            Log.e("mRunnable", strBuilder.toString());
        } catch (Exception e) {
            Log.e("XmlPullTool", "mRunnable:" + e.toString());
        }
    }
}
