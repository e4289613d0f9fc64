/*
 * Handles the popup's call button. When the popup is showing, it dismisses the popup and sets
 * CallDialog mode 1. A single number is dialled directly. A '/'-separated list is split into
 * phoneNumbers for the choice dialog, whose confirm button dials the selected entry.
 */
package com.veltafen.util;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

// 拨打电话
class CallClickListener implements View.OnClickListener {
    CallClickListener(CallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.popup != null && dialog.popup.isShowing()) {
            dialog.popup.dismiss();
            dialog.phoneNumbers = null;
            if (dialog.number != null) {
                dialog.mode = 1;
                if (dialog.number.indexOf("/") != -1) { // 包含多个电话号码才产生dialog
                    // For "123/456" this gives {"123", "456"}.
                    dialog.phoneNumbers = dialog.number.split("/");

                    if (dialog.phoneNumbers != null) {
                        dialog.showChoiceDialog(); // 显示出选择本地电话拨打的对话框
                    }
                } else {
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + dialog.number));
                    dialog.context.startActivity(phoneIntent);
                }
            } else {
                Toast.makeText(dialog.context, "电话号码错误！", Toast.LENGTH_LONG).show();
            }
        }
    }

    final CallDialog dialog;
}
