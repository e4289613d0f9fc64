/*
 * Reads the server's reply to a settings save. Each dialog item in the parsed page is checked: the
 * text "保存成功" closes the settings screen, and any other text is shown as a centred toast. A null
 * or empty reply does nothing, and exceptions are only logged.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

/**
 * 保存设置请求回调
 */
class SettingSaveCallback implements StringCallback {

    final SettingActivity activity;

    SettingSaveCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("test", "保存设置记录返回报文:" + result);
        try {
            PageParser pp = new PageParserImpl();
            if (result != null && !result.equals("")) {
                FormState froms = pp.parsePage(result);
                if (froms != null) {
                    for (Component item : froms.getItems()) {
                        // Each dialog item is handled in turn, so a page with several of them can
                        // both show toasts and close the screen.
                        if (item instanceof DialogDef) {
                            DialogDef dialog = (DialogDef) item;
                            String Message = dialog.getText();
                            // The comparison is exact, so text that differs, even only in
                            // whitespace, is shown as a toast instead.
                            if (dialog.getText().equals("保存成功")) {
                                activity.finish();
                            } else {
                                ToastUtils.showCenterToast(activity, dialog.getText());
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e("SettingActivity", "setNetSetting" + e.toString());
        }
    }

}
