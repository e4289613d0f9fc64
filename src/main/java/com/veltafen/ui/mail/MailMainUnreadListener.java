package com.veltafen.ui.mail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

class MailMainUnreadListener implements StringCallback {
    final MailMainActivity activity;

    MailMainUnreadListener(MailMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        XmlPullTool xmlTool = new XmlPullTool();
        String msg = xmlTool.readMessage(result);
        if (!TextUtils.isEmpty(msg) && !msg.equals("null")) {
            int no = Integer.parseInt(msg);
            SharedPreferences settings = activity.getSharedPreferences("env_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("mailNo", no);
            editor.commit();
            if (no > 99) {
                activity.countText.setText("99+");
            } else {
                activity.countText.setText(no + "");
            }
            activity.countText.setVisibility(View.VISIBLE);
        }
    }
}
