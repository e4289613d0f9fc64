/*
 * Stores the id read from the attachment screen's first server reply in mailId, which submitting
 * requires later. An empty or null id shows an expired-identity toast, opens login and closes the
 * screen.
 */
package com.veltafen.ui.mail;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

class MailFileDataCallback implements StringCallback {
    final MailFileActivity c;

    MailFileDataCallback(MailFileActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String result) {
        Log.i("MailFileActivity", "getNetData" + result);
        // 对接受的数据进行解析
        XmlPullTool tool = new XmlPullTool();
        c.mailId = tool.readMailFileAction(result);
        if (TextUtils.isEmpty(c.mailId)) {
            Toast.makeText(c, "身份过期！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(c, LoginActivity.class);
            c.startActivity(intent);
            // Closing here keeps the screen from being used without an id.
            c.finish();
        }
    }

}
