/*
 * Click handler that closes the option summary screen by finishing its activity.
 */
package com.veltafen.ui;

import android.view.View;

class OptionSummaryBackListener implements View.OnClickListener
{
  final OptionSummaryActivity activity;

  OptionSummaryBackListener(OptionSummaryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
