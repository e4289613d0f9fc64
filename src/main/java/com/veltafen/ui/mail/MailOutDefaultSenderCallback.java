package com.veltafen.ui.mail;

import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailOutDefaultSenderCallback implements StringCallback {
    final MailOutActivity activity;

    MailOutDefaultSenderCallback(MailOutActivity activity) {
        this.activity = activity;
    }

    @Override
        public void onResult(String result) {
        Log.i("MailCreateActivity", result);
        XmlPullTool xmlTool = new XmlPullTool();
        Map<String, Object> map = xmlTool.readMailEdit(result);
        if (map != null) {
            activity.sendMap = map;
            activity.sendMap.get("defSendName");
            Object obj = activity.sendMap.get("defSendName");
            if (obj != null) {
                activity.senderEdit.setText(obj.toString());
            }
        } else {
            // 重登
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
