/*
 * Handles the reply to a permanent delete from the list. Like the ordinary delete reply, a parsed
 * map goes to updateAfterDelete and a null parse goes to handleSessionExpired.
 */
package com.veltafen.ui.mail;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailListForeverDeleteCallback implements StringCallback {
    final MailListActivity c;

    MailListForeverDeleteCallback(MailListActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String module) {
        Log.i("MailListActivity", "delForeverRunnable:" + module);
        XmlPullTool tool = new XmlPullTool();
        Map<String, Object> map1 = tool.readMailList(module);
        if (map1 != null) {
            c.updateAfterDelete(map1);
        } else {
            c.handleSessionExpired();
        }
    }
}
