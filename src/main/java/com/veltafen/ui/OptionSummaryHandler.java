/*
 * Handler for the option summary screen. It matches no message codes and passes every message to
 * the base Handler once.
 */
package com.veltafen.ui;

import android.os.Handler;
import android.os.Message;

class OptionSummaryHandler extends Handler
{
  final OptionSummaryActivity activity;

  OptionSummaryHandler(OptionSummaryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what) {}
    for (;;)
    {
      super.handleMessage(msg);
      return;
    }
  }
}
