package com.veltafen.ui;

import android.util.Log;

import com.veltafen.config.FormState;
import com.veltafen.form.TodoAdapter;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.MenuItem;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.Iterator;
import java.util.List;

/**
 * Parses a result page into OfficeGeneral rows. It also records the next page marker and the
 * action name used to fetch that page, then updates the list.
 */
class MonitorResultCallback implements StringCallback
{
  final MonitorResultActivity activity;
  // 1: next page loaded, 2: list refreshed
  private final int mode;
  
  MonitorResultCallback(MonitorResultActivity paramMonitorResultActivity, int paramInt)
  {
    this.activity = paramMonitorResultActivity;
    this.mode = paramInt;
  }
  
  @Override
  public void onResult(String paramString)
  {
    // Any parse or cast failure is printed and dropped, so the list and its indicators stay as
    // they were.
    try
    {
      PageParser localPageParser = new PageParserImpl();
      // A null or empty response skips parsing but still rebinds the adapter and stops the
      // indicators below.
      if (paramString != null && !paramString.equals(""))
      {
        // Set to 1 once this response contains a NextPageStart label.
        int i = 0;
        FormState localFormState = localPageParser.parsePage(paramString);
        Iterator localIterator = localFormState.getItems().iterator();
        while (localIterator.hasNext())
        {
          Component localComponent = (Component)localIterator.next();
          if ((localComponent instanceof PictureGroup))
          {
            List localList = ((PictureGroup)localComponent).getItems();
            for (int j = 0; j < localList.size(); j++)
            {
              OfficeGeneral localOfficeGeneral = new OfficeGeneral();
              PictureItem localPictureItem = (PictureItem)localList.get(j);
              // The values list is filled here, before indexes 0 to 2 are read.
              ViewUtils.parseResultSections(localPictureItem);
              // Rows whose second value is empty are skipped entirely.
              if (!((String)localPictureItem.values.get(1)).equals(""))
              {
                localOfficeGeneral.setTitle((String)localPictureItem.values.get(0));
                String str = (String)localPictureItem.values.get(1);
                if (localPictureItem.values.size() == 3) {
                  localOfficeGeneral.setNextStep((String)localPictureItem.values.get(2));
                }
                // On the IOA platform the date is kept as sent. Otherwise the first and last
                // characters are stripped, e.g. "[abc]" becomes "abc".
                if ("IOA".equals(this.activity.platform))
                {
                  localOfficeGeneral.setDate(str);
                }
                else
                {
                  String rightDate = str.substring(1, str.length() - 1);
                  localOfficeGeneral.setDate(rightDate);
                }
                localOfficeGeneral.setDocId((String)localPictureItem.labels.get(0));
                localOfficeGeneral.setSponsor("张三");
                localOfficeGeneral.setType("[事务类型]");
                this.activity.items.add(localOfficeGeneral);
              }
            }
          }
          if ((localComponent instanceof TextLabel))
          {
            TextLabel textLabel = (TextLabel)localComponent;
            if (textLabel.getId().equals("NextPageStart"))
            {
              this.activity.nextPageStart = textLabel.getText();
              Log.i("test1", "mPageStart=" + this.activity.nextPageStart);
              i = 1;
            }
          }
        }
        // A next page or refresh that comes back without a marker means the list is exhausted, and
        // clearing the marker makes onLoadMore show the last-page toast.
        if ((i == 0) && (this.mode == 1 || this.mode == 2)) {
          this.activity.nextPageStart = "";
        }
        Iterator localIterator2 = localFormState.getHeader().getChildren().iterator();
        while (localIterator2.hasNext())
        {
          // onAction is a semicolon-separated list, and its last field becomes the next page
          // action, e.g. "NextPageStart_Set;x;y" gives "y".
          String[] arrayOfString = ((MenuItem)localIterator2.next()).getOnAction().split(";");
          if (arrayOfString[0].equals("NextPageStart_Set")) {
            this.activity.nextPageSet = arrayOfString[(-1 + arrayOfString.length)];
          }
        }
      }
      Log.i("test", "转发工作返回报文:" + paramString);
      // A new adapter is built for the first result and for every non-append response. Appends
      // reuse the existing one.
      if ((this.activity.adapter == null) || (this.mode != 1))
      {
        this.activity.adapter = new TodoAdapter(this.activity, this.activity.items);
        this.activity.listView.setAdapter(this.activity.adapter);
      }
      if (this.mode == 1)
      {
        this.activity.listView.stopFooterRefresh();
      }
      else if (this.mode == 2)
      {
        this.activity.adapter = new TodoAdapter(this.activity, this.activity.items);
        this.activity.listView.setAdapter(this.activity.adapter);
        this.activity.listView.stopHeaderRefresh();
        Log.i("test1", "mData.size()=" + this.activity.items.size());
      }
      this.activity.adapter.notifyDataSetChanged();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
