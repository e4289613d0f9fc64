/*
 * Handles the reply to the detail screen's list request. The text is parsed as a mail list and the
 * map is handed to handleOidList on the activity; a null parse opens the login screen.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailDetailNetCallback implements StringCallback {
    final MailDetailActivity c;

    MailDetailNetCallback(MailDetailActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String result) {
        Log.i("MailDetailActivity", "getNetListData" + result);
        // 对返回的数据进行解析
        XmlPullTool tool = new XmlPullTool();
        Map<String, Object> module = tool.readMailList(result);
        if (module != null) {
            c.handleOidList(module);
        } else {
            Intent intent = new Intent(c, LoginActivity.class);
            c.startActivity(intent);
        }
    }

}
