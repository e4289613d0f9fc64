/*
 * Parses a paged list response into rows of the convert-select activity. Unless loadMode is 1,
 * existing rows are cleared first. Each PictureItem inside a PictureGroup is prepared by
 * ViewUtils.parseResultSections and appended through addRow. A TextLabel with id NextPageStart
 * supplies the cursor for the next request. A reply of "0" only closes the pull gesture, and any
 * other reply refreshes the list.
 */
package com.veltafen.ui.crm.lead;

import android.util.Log;

import com.veltafen.net.StringCallback;
import com.veltafen.request.Component;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.request.TextLabel;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

import java.util.List;

class LeadConvertSelectResponseCallback
  implements StringCallback
{

  LeadConvertSelectResponseCallback(LeadConvertSelectActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(String value)
  {
    Log.i("test", (new StringBuilder("CRM列表返回报文:")).append(value).toString());
    try
    {
      PageParser parser = new PageParserImpl();
      boolean existNextPage = false;
      // Rows are kept when the reply is "0", so a refresh that returns nothing leaves the old list
      // visible.
      if(activity.loadMode != 1 && activity.items != null && !"0".equals(value))
        activity.items.clear();
      if(value != null && !value.equals("") && !value.equals("0"))
      {
        com.veltafen.config.FormState result = parser.parsePage(value);
        java.util.List components = result.getItems();
        for(java.util.Iterator iterator = components.iterator(); iterator.hasNext();)
        {
          Component component = (Component)iterator.next();
          if(component instanceof PictureGroup)
          {
            List datas = ((PictureGroup)component).getItems();
            for(int i = 0; i < datas.size(); i++)
            {
              PictureItem module = (PictureItem)datas.get(i);
              ViewUtils.parseResultSections(module);
              activity.addRow(module);
            }
          }
          if(component instanceof TextLabel)
          {
            TextLabel label = (TextLabel)component;
            if(label.getId().equals("NextPageStart"))
            {
              activity.pageStart = label.getText();
              existNextPage = true;
            }
          }
        }

        // Without a NextPageStart label the cursor becomes empty, which makes the refresh listener
        // stop further load-more requests.
        if(!existNextPage)
          activity.pageStart = "";
      }
      if(value.equals("0"))
      {
        // loadMode 1 ends the load-more gesture and 2 ends the refresh; any other mode leaves the
        // layout as it is.
        if(activity.loadMode == 1)
          activity.refreshLayout.loadMoreFinish(1);
        else
        if(activity.loadMode == 2)
          activity.refreshLayout.refreshFinish(1);
      } else
      {
        activity.refreshList();
      }
    }
    catch(Exception e)
    {
      Log.e("LoginActivity", (new StringBuilder("getNetNotice")).append(e.toString()).toString());
    }
  }

  final LeadConvertSelectActivity activity;
}
