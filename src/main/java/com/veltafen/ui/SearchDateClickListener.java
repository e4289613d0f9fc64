package com.veltafen.ui;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;

import com.veltafen.moa.R;

import java.util.Calendar;

/**
 * Opens a date picker for the start or end field, starting at the date already shown in that
 * field.
 */
class SearchDateClickListener implements View.OnClickListener
{
  final SearchActivity activity;

  SearchDateClickListener(SearchActivity paramSearchActivity)
  {
    this.activity = paramSearchActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    Calendar localCalendar = Calendar.getInstance();
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.tv_start_date: 
    try
    {
      Object localObject2 = this.activity.startDateView.getText().toString();
      // The field text must match dateFormat. If parsing fails, the error is logged and no picker
      // opens.
      localCalendar.setTime(this.activity.dateFormat.parse((String)localObject2));
      // DatePickerDialog takes the zero-based MONTH as it is.
      new DatePickerDialog(this.activity, new SearchStartDateSetListener(this), localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH)).show();
      return;
    }
    catch (Exception localException2)
    {
      Log.e("SearchActivity", "tv_start_date的onClick===" + localException2.toString());
      return;
    }
    case R.id.tv_end_date: 
    try
    {
      Object localObject1 = this.activity.endDateView.getText().toString();
      localCalendar.setTime(this.activity.dateFormat.parse((String)localObject1));
      new DatePickerDialog(this.activity, new SearchEndDateSetListener(this), localCalendar.get(Calendar.YEAR), localCalendar.get(Calendar.MONTH), localCalendar.get(Calendar.DAY_OF_MONTH)).show();
      return;
    }
    catch (Exception localException1)
    {
      Log.e("SearchActivity", "tv_end_date的onClick===" + localException1.toString());
      return;
    }
    }
  }
}
