/*
 * Parses the option-summary response and writes its text into the activity's summary view. Each
 * TextWidget in the page overwrites activity.optionSummary, so the last one in item order is
 * shown.
 */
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

class OptionSummaryCallback implements StringCallback
{
  final OptionSummaryActivity activity;

  OptionSummaryCallback(OptionSummaryActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onResult(String response)
  {
    PageParser parser = new PageParserImpl();
    FormState formState = null;
    // A null or empty response skips parsing. The view is still set from the optionSummary the
    // activity already holds.
    if (response != null && !response.equals("")) {
    	try
        {
          formState = parser.parsePage(response);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // When parsing throws, formState stays null and an empty iterator is used, leaving
        // optionSummary unchanged.
        Iterator itemIterator = formState == null ? new ArrayList().iterator() : formState.getItems().iterator();
        ArrayList localArrayList = new ArrayList();
        while (itemIterator.hasNext())
        {
          Component component = (Component)itemIterator.next();
          if ((component instanceof TextWidget))
          {
            TextWidget textWidget = (TextWidget)component;
            this.activity.optionSummary = textWidget.getText();
            Log.i("test1", "optionSummary=" + this.activity.optionSummary);
          }
        }
    }
    // Runs on every path, so the view always shows the latest held value, even after a failed
    // request.
    this.activity.summaryView.setText(this.activity.optionSummary);
    Log.i("test", "意见汇总返回报文:" + response);
  }
}
