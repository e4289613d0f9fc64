/*
 * Click handler for the attachment screen's back, add-file and submit buttons. Adding a file opens
 * a system chooser for any openable content with request code 102, and the activity receives the
 * pick in its result handling. Submitting either uploads new files, returns the current result, or
 * sends the user to login.
 */
package com.veltafen.ui.mail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.veltafen.moa.R;
import com.veltafen.ui.LoginActivity;

class MailFileClickListener implements View.OnClickListener {
    final MailFileActivity c;

    MailFileClickListener(MailFileActivity c) {
        this.c = c;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                c.finish();
                break;
            case R.id.tv_tab_right:
                Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
                chooserIntent.setType("*/*");
                chooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    c.startActivityForResult(Intent.createChooser(chooserIntent, "请选择附件来源"), 102);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(c, "请安装文件管理器", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_submit:
                // With no files, the stored resultMap is returned as JSON under the map extra and
                // nothing is uploaded.
                if (c.mailFiles.size() != 0) {
                    // A non-empty mailId, set from the earlier server reply, is needed before
                    // anything is uploaded or returned.
                    if (!TextUtils.isEmpty(c.mailId)) {
                        if (c.hasNewFile()) {
                            c.uploadFiles();
                        } else {
                            c.returnResult();
                        }
                    } else {
                        Toast.makeText(c, "身份过期！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(c, LoginActivity.class);
                        c.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("map", c.gson.toJson(c.resultMap));
                    c.setResult(Activity.RESULT_OK, intent);
                    c.finish();
                }
                break;
        }
    }
}
