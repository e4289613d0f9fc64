/*
 * Handles the popup's SMS button like the call button, but with mode 2. While the popup is
 * showing, it dismisses the popup. A single number opens an SMS compose screen. A '/'-separated
 * list is split into phoneNumbers for the choice dialog, whose confirm button messages the
 * selected entry.
 */
package com.veltafen.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// 发送短信
class SmsClickListener implements View.OnClickListener {
    SmsClickListener(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.popup != null && dialog.popup.isShowing()) {
            dialog.popup.dismiss();
            dialog.phoneNumbers = null;
            if (dialog.number != null) {
                // Mode 2 tells ChoiceClickListener to send an SMS rather than dial.
                dialog.mode = 2;
                if (dialog.number.indexOf("/") != -1) { // 包含多个电话号码才产生dialog
                    dialog.phoneNumbers = dialog.number.split("/");

                    if (dialog.phoneNumbers != null) {
                        dialog.showChoiceDialog(); // 显示出选择号码发送短信的对话框
                    }
                } else {
                    Intent messageIntent = new Intent(
                            "android.intent.action.SENDTO", Uri.parse("smsto:"
                            + dialog.number));
                    dialog.context.startActivity(messageIntent);
                }
            } else {
                Toast.makeText(dialog.context, "电话号码错误！", Toast.LENGTH_LONG).show();
            }
        }
    }

    final CallDialog dialog;
}
