/*
 * Serves as both the item listener and the button listener of the number choice dialog. An item
 * tap (which ≥ 0) records the index. The positive button then uses CallDialog mode to dial (1) or
 * open an SMS (2) to phoneNumbers at that index.
 */
package com.veltafen.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Starts at the preselected item, so confirming without a tap uses the first number.
     */
    private int selectedIndex;

    public ChoiceClickListener(CallDialog dialog, int which) {
        this.dialog = dialog;
        selectedIndex = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which >= 0) {
            selectedIndex = which;
        } else {
            // 处理按钮 取消 = -2 确定 = -1
            if(which == DialogInterface.BUTTON_POSITIVE) {
                if (this.dialog.mode == 1) {
                    Intent phoneIntent = new Intent("android.intent.action.CALL",
                            Uri.parse("tel:" + this.dialog.phoneNumbers[selectedIndex]));
                    this.dialog.context.startActivity(phoneIntent);
                } else if (this.dialog.mode == 2) {
                    Intent messageIntent = new Intent("android.intent.action.SENDTO",
                            Uri.parse("smsto:" + this.dialog.phoneNumbers[selectedIndex]));
                    this.dialog.context.startActivity(messageIntent);
                }
            }
        }
    }

    final CallDialog dialog;
}
