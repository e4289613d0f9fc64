/*
 * Keeps the owner's dateText in step with the picker as the user changes it, formatted as
 * year-MM-dd.
 */
package com.veltafen.ui.crm;

import android.widget.DatePicker;

class DatePickerChangeListener implements DatePicker.OnDateChangedListener {
    final CrmFormClickListener owner;

    DatePickerChangeListener(CrmFormClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, so 0 becomes 1 and is padded to "01"; a day of 5
        // likewise becomes "05".
        int month = monthOfYear + 1;
        String monthText = "" + (month > 9 ? month : "0" + month);
        String dayText = "" + (dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
        owner.dateText = "" + year + "-" + monthText + "-" + dayText;
    }
}
