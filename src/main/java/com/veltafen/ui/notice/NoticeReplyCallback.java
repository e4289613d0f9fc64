package com.veltafen.ui.notice;

import android.os.Message;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class NoticeReplyCallback implements StringCallback {

    final NoticeMainActivity activity;

    NoticeReplyCallback(NoticeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("send", "公告返回报文:" + result);
        XmlPullTool tool = new XmlPullTool();
        // Stored before branching so the handler path for what = 2 can read activity.params.
        activity.params = tool.readNoticeList(result);
        // Tab 1, or any page after the first, is handled at once; the first page of other tabs
        // goes through the handler.
        if (activity.tabType == 1 || !activity.firstPage) {
            activity.handleData(activity.params);
        } else {
            Message message = new Message();
            message.what = 2;
            activity.handler.sendMessage(message);
        }
    }
}
