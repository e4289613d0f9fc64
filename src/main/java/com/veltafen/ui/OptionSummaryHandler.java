package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;

class OptionSummaryHandler extends Handler
{
  final OptionSummaryActivity activity;

  OptionSummaryHandler(OptionSummaryActivity paramOptionSummaryActivity)
  {
    this.activity = paramOptionSummaryActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // No message codes are handled; every message goes straight to the default Handler handling.
    switch (paramMessage.what) {}
    for (;;)
    {
      super.handleMessage(paramMessage);
      return;
    }
  }
}
