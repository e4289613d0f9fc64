/*
 * Applies the server's stored notification settings to the settings screen. The reply is parsed
 * into form items, and text widgets whose field ids are work, calendar, mail or bulletin set the
 * matching flags from their integer text. The toggles are then refreshed from the flags. An
 * exception stops processing, is logged, and skips the refresh.
 */
package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

/**
 * 查询设置请求回调
 */
class SettingQueryCallback implements StringCallback {

    final SettingActivity activity;

    SettingQueryCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        Log.i("test", "查询设置记录返回报文:" + result);
        try {
            PageParser pp = new PageParserImpl();
            // A null or empty reply skips parsing, but the toggles are still refreshed from the
            // current flags.
            if (result != null && !result.equals("")) {
                FormState froms = pp.parsePage(result);
                if (froms != null) {
                    for (Component item : froms.getItems()) {
                        if (item instanceof TextWidget) {
                            TextWidget textWidget = (TextWidget) item;
                            String fieldid = textWidget.getFieldId();
                            String text = textWidget.getText();
                            // The mapping is "work" to newWorkFlag, "calendar" to checkFlag,
                            // "mail" to mailFlag and "bulletin" to noticeFlag, and other ids are
                            // ignored. For example, a widget with id "mail" and text "1" sets
                            // mailFlag to 1.
                            if (fieldid.equals("work")) {
                                // Non-numeric text makes parseInt throw, which lands in the catch
                                // below; flags set before that point stay changed.
                                activity.newWorkFlag = Integer.parseInt(text);
                            } else if (fieldid.equals("calendar")) {
                                activity.checkFlag = Integer.parseInt(text);
                            } else if (fieldid.equals("mail")) {
                                activity.mailFlag = Integer.parseInt(text);
                            } else if (fieldid.equals("bulletin")) {
                                activity.noticeFlag = Integer.parseInt(text);
                            }
                        }
                    }
                }
            }
            activity.refreshToggles();
        } catch (Exception e) {
            Log.e("SettingActivity", "getNetSetting" + e.toString());
        }

    }

}
