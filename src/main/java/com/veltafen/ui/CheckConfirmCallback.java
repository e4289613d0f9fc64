/*
 * Handles the reply to a check-in request. It parses the reply into a FormState and shows the text
 * of each DialogDef item as a toast. When that text is exactly "签到成功" it also finishes the
 * activity. Any parse or runtime exception, including a null dialog text, is caught and logged.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.config.FormState;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ToastUtils;

class CheckConfirmCallback implements StringCallback {

    final CheckConfirmActivity activity;

    CheckConfirmCallback(final CheckConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String response) {
        Log.i("test", "签到请求返回报文:" + response);
        try {
            PageParser pageParser = new PageParserImpl();
            if (response != null && !response.equals("")) {
                FormState formState = pageParser.parsePage(response);
                if (formState != null) {
                    for (Component component : formState.getItems()) {
                        // 对话框
                        if (component instanceof DialogDef) {
                            DialogDef dialogDef = (DialogDef) component;
                            // Success is judged by exact text match, so any other wording keeps
                            // the user on the screen to retry.
                            if (dialogDef.getText().equals("签到成功")) {
                                ToastUtils.showCenterToast(activity,
                                        dialogDef.getText());
                                activity.finish();
                            } else {
                                ToastUtils.showCenterToast(activity,
                                        dialogDef.getText());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("LoginActivity", "getNetNotice" + e.toString());
        }
    }
}
