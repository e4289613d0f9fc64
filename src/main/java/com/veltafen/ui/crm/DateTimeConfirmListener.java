/*
 * On confirm, joins the owner's dateText and timeText with one space and passes the combined
 * string to the owner's callback.
 */
package com.veltafen.ui.crm;

import android.content.DialogInterface;

class DateTimeConfirmListener implements DialogInterface.OnClickListener {
    final CrmFormClickListener owner;

    DateTimeConfirmListener(CrmFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String dateTime = owner.dateText + " " + owner.timeText;
        owner.callback.onResult(dateTime);
    }
}
