/*
 * Handles the reply to creating a lead. Each DialogDef in the parsed page is shown as a centered
 * toast, and the activity closes only when the text is exactly 新建成功. Unlike the save callbacks, no
 * result code is set, so the caller just sees the activity close.
 */
package com.veltafen.ui.crm.lead;

import com.veltafen.net.StringCallback;
import com.veltafen.request.DialogDef;
import com.veltafen.util.ToastUtils;
import com.veltafen.xml.PageParser;
import com.veltafen.xml.PageParserImpl;

class LeadNewSaveResponseCallback
  implements StringCallback
{

  LeadNewSaveResponseCallback(LeadNewActivity activity)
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
        if(component instanceof DialogDef)
        {
          DialogDef dialogDef = (DialogDef)component;
          // The literal is the receiver of equals, so a dialog with null text takes the else
          // branch instead of throwing.
          if("新建成功".equals(dialogDef.getText()))
          {
            ToastUtils.showCenterToast(activity, dialogDef.getText());
            activity.finish();
          } else
          {
            ToastUtils.showCenterToast(activity, dialogDef.getText());
          }
        }
      }

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  final LeadNewActivity activity;
}
