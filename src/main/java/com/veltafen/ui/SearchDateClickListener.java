/*
 * Opens a date picker for the search screen's start or end date field. The picker starts at the
 * date in the tapped field, and the chosen date is written back by SearchStartDateSetListener or
 * SearchEndDateSetListener.
 */
package com.veltafen.ui;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;

import com.veltafen.moa.R;

import java.util.Calendar;

class SearchDateClickListener implements View.OnClickListener
{
  final SearchActivity activity;

  SearchDateClickListener(SearchActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Calendar calendar = Calendar.getInstance();
    switch (view.getId())
    {
    // Views other than the two date fields are ignored.
    default: 
      return;
    case R.id.tv_start_date: 
    try
    {
      Object startText = this.activity.startDateView.getText().toString();
      // The field text must parse with the activity's dateFormat. If it does not, the exception is
      // logged and no picker opens.
      calendar.setTime(this.activity.dateFormat.parse((String)startText));
      // DatePickerDialog takes the zero-based MONTH as it is.
      new DatePickerDialog(this.activity, new SearchStartDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
      return;
    }
    catch (Exception e)
    {
      Log.e("SearchActivity", "tv_start_date的onClick===" + e.toString());
      return;
    }
    case R.id.tv_end_date: 
    try
    {
      Object endText = this.activity.endDateView.getText().toString();
      // Same as the start field: an unparsable end date is logged and no picker opens.
      calendar.setTime(this.activity.dateFormat.parse((String)endText));
      new DatePickerDialog(this.activity, new SearchEndDateSetListener(this), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
      return;
    }
    catch (Exception e)
    {
      Log.e("SearchActivity", "tv_end_date的onClick===" + e.toString());
      return;
    }
    }
  }
}
