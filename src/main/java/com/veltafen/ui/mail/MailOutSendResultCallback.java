package com.veltafen.ui.mail;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

class MailOutSendResultCallback implements StringCallback {
    final MailOutActivity activity;

    MailOutSendResultCallback(MailOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("MailOutActivity", "getNetData:" + result);
        XmlPullTool xmlTool = new XmlPullTool();
        String msg = xmlTool.readMailSendResult(result);
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, MailMainActivity.class);
            activity.startActivity(intent);
        } else {
            // 重登
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
