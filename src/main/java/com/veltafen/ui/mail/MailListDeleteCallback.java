/*
 * Handles the reply to deleting a mail from the list. The parsed map goes to updateAfterDelete,
 * and a null parse goes to handleSessionExpired.
 */
package com.veltafen.ui.mail;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailListDeleteCallback implements StringCallback {
    final MailListActivity c;

    MailListDeleteCallback(MailListActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String module) {
        Log.i("邮箱列表删除", "module:" + module);

        XmlPullTool tool = new XmlPullTool();
        Map<String, Object> map = tool.readMailList(module);
        if (map != null) {
            c.updateAfterDelete(map);
        } else {
            c.handleSessionExpired();
        }
    }
}
