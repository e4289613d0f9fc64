/*
 * Writes the date chosen in the start-date picker into the search screen's start date field as
 * year-MM-dd.
 */
package com.veltafen.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class SearchStartDateSetListener implements DatePickerDialog.OnDateSetListener
{
  final SearchDateClickListener outer;

  SearchStartDateSetListener(SearchDateClickListener outer)
  {
    this.outer = outer;
  }
  
  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
  {
    // month is zero-based; month and day are padded to two digits
    String monthText;
    if (month + 1 > 9) {
      monthText = String.valueOf(month + 1);
    } else {
      monthText = "0" + (month + 1);
    }
    String dayText;
    if (dayOfMonth > 9) {
      dayText = String.valueOf(dayOfMonth);
    } else {
      dayText = "0" + dayOfMonth;
    }
    // For month 11 and day 9 the text ends "-12-09". SearchDateClickListener parses this text with
    // dateFormat before it reopens the picker.
    this.outer.activity.startDateView.setText(year + "-" + monthText + "-" + dayText);
  }
}
