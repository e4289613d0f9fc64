package com.veltafen.ui;

import android.view.View;

/**
 * Back button: closes the summary screen without setting a result.
 */
class OptionSummaryBackListener implements View.OnClickListener
{
  final OptionSummaryActivity activity;

  OptionSummaryBackListener(OptionSummaryActivity paramOptionSummaryActivity)
  {
    this.activity = paramOptionSummaryActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
