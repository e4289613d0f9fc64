/*
 * Handles the server's reply to deleting a mail from the detail screen. The reply is parsed as a
 * mail list; a parsed map closes the detail screen with RESULT_OK, and a null parse sends the user
 * to the login screen.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailDeleteCallback implements StringCallback {
    final MailDetailActivity c;

    MailDeleteCallback(MailDetailActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String module) {
        Log.i("邮箱删除", "module:" + module);

        XmlPullTool tool = new XmlPullTool();
        Map<String, Object> map = tool.readMailList(module);
        // A null map leads to login, and the detail screen is left open underneath it.
        if (map != null) {
            Intent intent = new Intent(c, MailListActivity.class);
            c.setResult(Activity.RESULT_OK, intent);
            c.finish();
        } else {
            Intent intent = new Intent(c, LoginActivity.class);
            c.startActivity(intent);
        }
    }

}
