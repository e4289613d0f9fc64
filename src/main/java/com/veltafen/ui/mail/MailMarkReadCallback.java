/*
 * Handles the reply to a mark request on the detail screen. A parsed reply shows a success toast,
 * sets RESULT_OK and closes the screen; a null parse opens login and leaves the detail screen
 * open.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.veltafen.net.StringCallback;
import com.veltafen.ui.LoginActivity;
import com.veltafen.xml.XmlPullTool;

import java.util.Map;

class MailMarkReadCallback implements StringCallback {
    final MailDetailActivity c;

    MailMarkReadCallback(MailDetailActivity c) {
        this.c = c;
    }

    @Override
    public void onResult(String result) {
        Log.i("MailDetailActivity", "reqNetUnread:" + result);
        XmlPullTool tool = new XmlPullTool();
        Map<String, Object> module = tool.readMailList(result);
        // 对返回的数据进行解析
        if (module != null) {
            Toast.makeText(c, "标记成功！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(c, MailListActivity.class);
            // The intent carries no extras, so only the result code reports success.
            c.setResult(Activity.RESULT_OK, intent);

            c.finish();
        } else {
            Intent intent = new Intent(c, LoginActivity.class);
            c.startActivity(intent);
        }
    }

}
