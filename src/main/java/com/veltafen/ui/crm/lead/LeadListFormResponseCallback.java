/*
 * Fills preset form fields of the lead list activity from a parsed response, then builds a
 * FormAdapter15 over those forms and attaches it to the list view. Items of each PictureGroup are
 * matched to forms by their index within the group. The adapter also receives the activity's
 * leadStatus, moreValues and values, and is made editable.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.form.FormAdapter15;
import com.veltafen.model.CRM;
import com.veltafen.model.CRM.Form;
import com.veltafen.model.OfficeGeneral;
import com.veltafen.net.StringCallback;
import com.veltafen.request.PictureGroup;
import com.veltafen.request.PictureItem;
import com.veltafen.util.ViewUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

class LeadListFormResponseCallback
  implements StringCallback
{

  LeadListFormResponseCallback(LeadListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onResult(String value)
  {
    try
    {
      PageParser parser = new PageParserImpl();
      if(value == null && "".equals(value))
        return;
      com.veltafen.config.FormState result = parser.parsePage(value);
      java.util.List components = result.getItems();
      for(java.util.Iterator iterator = components.iterator(); iterator.hasNext();)
      {
        com.veltafen.request.Component component = (com.veltafen.request.Component)iterator.next();
        if(component instanceof PictureGroup)
        {
          java.util.List datas = ((PictureGroup)component).getItems();
          // The item index selects which form gets its display text: 0 fills position 16, 1 fills
          // 17, 2 fills 18, 3 fills 2 and 4 fills 3. For example, the third item sets the form at
          // position 18.
          for(int index = 0; index < datas.size(); index++)
          {
            new OfficeGeneral();
            PictureItem module = (PictureItem)datas.get(index);
            ViewUtils.parseResultSections(module);
            // Every form is tested against the current index; continue moves on to the next form
            // once one has been filled.
            for(CRM.Form form : activity.forms)
            {
              if(index == 0 && form.position == 16)
              {
                form.value = ViewUtils.getDisplayField(module);
                continue;
              }
              if(index == 1 && form.position == 17)
              {
                form.value = ViewUtils.getDisplayField(module);
                continue;
              }
              if(index == 2 && form.position == 18)
              {
                form.value = ViewUtils.getDisplayField(module);
                continue;
              }
              if(index == 3 && form.position == 2)
              {
                form.value = ViewUtils.getDisplayField(module);
                continue;
              }
              if(index == 4 && form.position == 3)
              {
                form.value = ViewUtils.getDisplayField(module);
                continue;
              }
              // Item 4 also sets the form at position 8 to a fixed literal, so a group with fewer
              // than five items leaves that form unchanged.
              if(index == 4 && form.position == 8)
                form.value = "\u7537&\u5973";
            }

          }
        }
      }

      // The adapter is created only after all groups are read, so it starts with the filled
      // values. An exception while parsing skips this step, and the list view keeps its current
      // adapter.
      activity.adapter = new FormAdapter15(activity, activity.forms, activity.leadStatus);
      activity.adapter.setMoreValues(activity.moreValues);
      activity.adapter.setValues(activity.values);
      activity.adapter.setEditable(true);
      activity.listView.setAdapter(activity.adapter);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  final LeadListActivity activity;
}
