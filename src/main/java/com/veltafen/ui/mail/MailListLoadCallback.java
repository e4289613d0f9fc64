/*
 * Handles the mail list's load reply. The reply is parsed as a mail list map and passed to
 * initData, and a null parse goes to handleSessionExpired.
 */
package com.veltafen.ui.mail;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailListLoadCallback implements StringCallback {
    final MailListActivity c;

    MailListLoadCallback(MailListActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String module) {

        Log.i("MailListActivity", "module:" + module);
        XmlPullTool tool = new XmlPullTool();
        Map<String, Object> map = tool.readMailList(module);
        if (map != null) {
            c.initData(map);
        } else {
            c.handleSessionExpired();
        }
    }

}
