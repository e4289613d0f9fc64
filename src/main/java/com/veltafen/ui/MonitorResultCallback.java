/*
 * Turns a monitor-result response page into list rows and refreshes the activity's list. Picture
 * items become OfficeGeneral rows appended to activity.items. A NextPageStart text label sets
 * activity.nextPageStart, and a header menu action sets activity.nextPageSet; both are read by
 * MonitorResultLoadListener for the next page. The mode passed by fetchResults chooses the list
 * update: 1 appends and stops the footer, and 2 rebuilds the adapter and stops the header.
 */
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

class MonitorResultCallback implements StringCallback
{
  final MonitorResultActivity activity;
  // 1: next page loaded, 2: list refreshed
  private final int mode;
  
  MonitorResultCallback(MonitorResultActivity activity, int mode)
  {
    this.activity = activity;
    this.mode = mode;
  }
  
  @Override
  public void onResult(String response)
  {
    try
    {
      PageParser parser = new PageParserImpl();
      // A null or empty response skips parsing, so the list is redrawn with the rows it already
      // holds.
      if (response != null && !response.equals(""))
      {
        // Set to 1 only when the page carries a NextPageStart label.
        int hasNextPage = 0;
        FormState formState = parser.parsePage(response);
        Iterator itemIterator = formState.getItems().iterator();
        while (itemIterator.hasNext())
        {
          Component component = (Component)itemIterator.next();
          if ((component instanceof PictureGroup))
          {
            List pictureItems = ((PictureGroup)component).getItems();
            for (int j = 0; j < pictureItems.size(); j++)
            {
              OfficeGeneral item = new OfficeGeneral();
              PictureItem pictureItem = (PictureItem)pictureItems.get(j);
              // Splits the item into its values and labels lists, which the lines below index
              // directly.
              ViewUtils.parseResultSections(pictureItem);
              // Rows with an empty second value are skipped. values[0] is the title, values[1] the
              // date text and an optional values[2] the next step.
              if (!pictureItem.values.get(1).equals(""))
              {
                item.setTitle(pictureItem.values.get(0));
                String date = pictureItem.values.get(1);
                if (pictureItem.values.size() == 3) {
                  item.setNextStep(pictureItem.values.get(2));
                }
                // On the IOA platform the date is used as sent. Otherwise the first and last
                // characters are cut off, so "[abc]" becomes "abc".
                if ("IOA".equals(this.activity.platform))
                {
                  item.setDate(date);
                }
                else
                {
                  item.setDate(date.substring(1, date.length() - 1));
                }
                // The document id comes from the first label, and MonitorResultItemClickListener
                // passes it to the detail screen.
                item.setDocId(pictureItem.labels.get(0));
                item.setSponsor("张三");
                item.setType("[事务类型]");
                this.activity.items.add(item);
              }
            }
          }
          if ((component instanceof TextLabel))
          {
            TextLabel textLabel = (TextLabel)component;
            if (textLabel.getId().equals("NextPageStart"))
            {
              this.activity.nextPageStart = textLabel.getText();
              Log.i("test1", "mPageStart=" + this.activity.nextPageStart);
              hasNextPage = 1;
            }
          }
        }
        // A next page or refresh that comes back without a marker means the list is exhausted, and
        // clearing the marker makes onLoadMore show the last-page toast.
        if ((hasNextPage == 0) && (this.mode == 1 || this.mode == 2)) {
          this.activity.nextPageStart = "";
        }
        // Header menu actions are split on ';'. For one whose first part is NextPageStart_Set, the
        // last part becomes the action name for the next page: "NextPageStart_Set;a;b" gives "b".
        Iterator menuIterator = formState.getHeader().getChildren().iterator();
        while (menuIterator.hasNext())
        {
          String[] actionParts = ((MenuItem)menuIterator.next()).getOnAction().split(";");
          if (actionParts[0].equals("NextPageStart_Set")) {
            this.activity.nextPageSet = actionParts[(-1 + actionParts.length)];
          }
        }
      }
      Log.i("test", "转发工作返回报文:" + response);
      // A new adapter is built when none exists or the mode is not 1. In mode 1 the existing
      // adapter is kept, and notifyDataSetChanged at the end shows the rows appended to
      // activity.items.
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
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
