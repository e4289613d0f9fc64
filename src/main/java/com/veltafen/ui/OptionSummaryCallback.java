package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.TextWidget;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Takes the option summary text from the response's TextWidget items and shows it.
 */
class OptionSummaryCallback implements StringCallback
{
  final OptionSummaryActivity activity;

  OptionSummaryCallback(OptionSummaryActivity paramOptionSummaryActivity)
  {
    this.activity = paramOptionSummaryActivity;
  }
  
  @Override
  public void onResult(String paramString)
  {
    PageParser localPageParser = new PageParserImpl();
    FormState localFormState = null;
    if (paramString != null && !paramString.equals("")) {
    	try
        {
          localFormState = localPageParser.parsePage(paramString);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        Iterator localIterator = localFormState == null ? new ArrayList().iterator() : localFormState.getItems().iterator();
        ArrayList localArrayList = new ArrayList();
        while (localIterator.hasNext())
        {
          Component localComponent = (Component)localIterator.next();
          // If there are several TextWidgets, the last one wins.
          if ((localComponent instanceof TextWidget))
          {
            TextWidget localTextWidget = (TextWidget)localComponent;
            this.activity.optionSummary = localTextWidget.getText();
            Log.i("test1", "optionSummary=" + this.activity.optionSummary);
          }
        }
    }
    // This runs even for an empty response, showing whatever optionSummary already held.
    this.activity.summaryView.setText(this.activity.optionSummary);
    Log.i("test", "意见汇总返回报文:" + paramString);
  }
}
