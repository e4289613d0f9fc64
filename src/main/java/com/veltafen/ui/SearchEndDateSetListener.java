package com.veltafen.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class SearchEndDateSetListener implements DatePickerDialog.OnDateSetListener
{
  final SearchDateClickListener outer;

  SearchEndDateSetListener(SearchDateClickListener paramSearchDateClickListener)
  {
    this.outer = paramSearchDateClickListener;
  }
  
  @Override
  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // month is zero-based; month and day are padded to two digits
    String str1;
    if (paramInt2 + 1 > 9) {
      str1 = String.valueOf(paramInt2 + 1);
    } else {
      str1 = "0" + (paramInt2 + 1);
    }
    String str2;
    if (paramInt3 > 9) {
      str2 = String.valueOf(paramInt3);
    } else {
      str2 = "0" + paramInt3;
    }
    // The result is written as year-MM-dd, e.g. month 2 and day 7 give "-03-07" after the year.
    // The click listener parses this text with dateFormat, so the two formats must agree.
    this.outer.activity.endDateView.setText(paramInt1 + "-" + str1 + "-" + str2);
  }
}
