/*
 * When the date dialog is confirmed, stores the chosen date as year-MM-dd in the owner's dateText
 * and passes that string to the owner's callback.
 */
package com.veltafen.ui.crm;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DatePickerSetListener implements DatePickerDialog.OnDateSetListener {
    final CrmFormClickListener owner;

    DatePickerSetListener(CrmFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The month is shifted up from 0-based and both parts are zero-padded, so month 8 and day
        // 3 give "-09-03".
        owner.dateText = year + "-" + (monthOfYear + 1 > 9 ? monthOfYear + 1 : "0" + (monthOfYear + 1)) + "-" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
        owner.callback.onResult(owner.dateText);
    }
}
