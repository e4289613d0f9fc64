/*
 * Handles the server reply to a circulate request. It parses the reply into a FormState and looks
 * for a TextLabel whose id is "type". It shows a success toast when that label's text is "success"
 * and an error toast for any other text. The activity's progress dialog is dismissed after any
 * reply.
 */
package com.veltafen.ui;

import com.veltafen.net.StringCallback;
import com.veltafen.config.FormState;
import com.veltafen.request.Component;
import com.veltafen.request.TextLabel;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;
import com.veltafen.util.ToastUtils;

/**
 * 传阅请求回调
 */
class BedoDetailReadCallback implements StringCallback {

    final BedoDetailActivity activity;

    BedoDetailReadCallback(final BedoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final String response) {
        PageParser pageParser = new PageParserImpl();
        FormState formState = null;
        // A null or empty reply skips parsing and shows no toast, but still reaches the dialog
        // dismissal below.
        if (response != null && !"".equals(response)) {
            try {
                // A parse exception is only printed; formState stays null and the loop is skipped.
                formState = pageParser.parsePage(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (formState != null) {
                for (Component component : formState.getItems()) {
                    if (component instanceof TextLabel) {
                        TextLabel textLabel = (TextLabel) component;
                        if ("type".equals(textLabel.getId())) {
                            if ("success".equals(textLabel.getText())) {
                                ToastUtils.showCenterToast(
                                        activity, "传阅成功");
                            } else {
                                ToastUtils.showCenterToast(
                                        activity, "传阅错误");
                            }

                        }
                    }
                }
            }
        }
        // Runs on every path, so the dialog never stays open after a reply arrives.
        if (activity.progressDialog != null) activity.progressDialog.dismiss();
    }
}
