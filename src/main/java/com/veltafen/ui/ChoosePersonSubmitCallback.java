/*
 * Handles the server reply to the person-picker submission by parsing it as a page with
 * PageParserImpl. The reply counts as success when any parsed component is a DialogDef. On success
 * a toast is shown and the activity finishes with RESULT_OK.
 */
package com.veltafen.ui;

import android.app.Activity;
import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class ChoosePersonSubmitCallback implements StringCallback {
    final ChoosePersonActivity activity;

    ChoosePersonSubmitCallback(ChoosePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String response) {
        boolean isSuccess = false;

        Log.i("test", "提交返回报文:" + response);

        PageParser parser = new PageParserImpl();

        FormState parsedChooseActivityResult = null;

        // A null or empty reply skips parsing and leaves isSuccess false, so the picker stays open
        // with no message.
        if (response != null && !response.equals("")) {
            try {
                parsedChooseActivityResult = parser.parsePage(response);
            } catch (Exception e) {
                // A reply that fails to parse also closes the picker with RESULT_OK, but without
                // the success toast.
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
                e.printStackTrace();
            }
            if (parsedChooseActivityResult != null) {
                List<Component> compoents = parsedChooseActivityResult.getItems();
                for (Component component : compoents) {
                    if (component instanceof DialogDef) {
                        isSuccess = true;
                    }
                }
            }

        }

        if (isSuccess == true) {
            ToastUtils.showCenterToast(activity, "提交成功");
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        }
    }
}
