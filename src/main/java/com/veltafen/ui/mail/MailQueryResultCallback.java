package com.veltafen.ui.mail;

import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailQueryResultCallback implements StringCallback {
    final MailQueryActivity activity;

    MailQueryResultCallback(MailQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("MailQueryActivity", "getNetData:" + result);
        XmlPullTool xmlTool = new XmlPullTool();
        Map<String, Object> map = xmlTool.readMailSearchList(result);
        if (map != null) {
            activity.handleData(map);
        } else {
            // 重登
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
