/*
 * Finishes an attachment upload. A parsed reply becomes the screen's resultMap, gets the
 * serialized file list added, and is returned to the caller as JSON. A null reply opens login. The
 * screen closes in both cases.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.model.Mail;
import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

class MailFileUploadCallback implements StringCallback {
    final MailFileActivity c;

    MailFileUploadCallback(MailFileActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String result) {
        Log.i("MailFileActivity:", "reqNetUpload" + result);
        XmlPullTool tool = new XmlPullTool();
        c.resultMap = tool.readMailUpload(result);
        if (c.resultMap != null) {
            // 说明上传成功，将信息返回
            for (Mail.MailFile mailFile : c.mailFiles) {
                mailFile.setNew(false);
            }
            c.resultMap.put("mailfiles", c.gson.toJson(c.mailFiles));
            Intent intent = new Intent();
            intent.putExtra("map", c.gson.toJson(c.resultMap));
            c.setResult(Activity.RESULT_OK, intent);
            // The toast shows the reply's info entry, which must be present in the parsed map.
            Toast.makeText(c, c.resultMap.get("info").toString(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(c, "身份过期！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(c, LoginActivity.class);
            c.startActivity(intent);
        }
        c.finish();
    }

}
